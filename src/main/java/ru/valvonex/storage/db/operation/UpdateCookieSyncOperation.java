/*
 * Records a cookie-sync entry by title with an expiry of now plus a TTL. It updates the matching
 * row and inserts one when none exists.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;

public class UpdateCookieSyncOperation  extends SimpleModifyOperations {
    private final String mTitle;
    private final long mTtlSeconds;

    public UpdateCookieSyncOperation(String title, long ttlSeconds) {
        mTitle = title;
        mTtlSeconds = ttlSeconds;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        // The TTL is in seconds and is converted to milliseconds to match currentTimeMillis. For
        // example, a TTL of 3600 gives now + 3,600,000.
        values.put("expire_timestamp", System.currentTimeMillis() + mTtlSeconds * 1000);
        values.put("title", mTitle);

        int updateResult = database.update("adv_cookie_sync", values, "title=?", new String[]{mTitle});

        // Zero rows updated means this title is not stored yet, so the same values, including the
        // title, are inserted.
        if (updateResult == 0) {
            database.insert("adv_cookie_sync", null, values);
        }
    }
}
