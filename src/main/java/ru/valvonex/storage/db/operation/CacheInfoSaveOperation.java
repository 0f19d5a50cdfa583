/*
 * Upserts a cache entry into "cache_keys". It first updates the row whose url equals the entry key
 * and inserts only when no row matched.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.tools.cache.CacheInfo;

public class CacheInfoSaveOperation extends SimpleModifyOperations {
    private final CacheInfo mCacheInfo;

    public CacheInfoSaveOperation(CacheInfo cacheInfo) {
        mCacheInfo = cacheInfo;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase database) {
        final String[] args = new String[] { mCacheInfo.getKey() };
        final ContentValues values = mCacheInfo.getContentValues();
        // A count of zero means no row had this url yet, so the same values are inserted;
        // otherwise the existing row was changed in place.
        final long rows = database.update("cache_keys", values, "url = ? ", args);
        if (rows == 0) {
            database.insert("cache_keys", null, values);
        }
    }
}
