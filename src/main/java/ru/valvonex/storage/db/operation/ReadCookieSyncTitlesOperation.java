/*
 * Reads every row of "adv_cookie_sync" into CookieSync objects built from each row's title and
 * expire_timestamp.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.CookieSync;
import ru.valvonex.storage.db.ReadOperations;

public class ReadCookieSyncTitlesOperation implements ReadOperations<List<CookieSync>>{
    @Override
    public Cursor query(@NonNull SQLiteDatabase database) {
        return database.rawQuery("SELECT * FROM adv_cookie_sync", null);
    }

    @Override
    public List<CookieSync> read(@NonNull Cursor cursor) {
        List<CookieSync> result = new ArrayList<>(cursor.getCount());

        // The first row is handled before moveToNext, so the cursor must already be on a row.
        // Column indexes are used unchecked here, unlike the other reads.
        do {
            result.add(new CookieSync(cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getLong(cursor.getColumnIndex("expire_timestamp"))));
        } while (cursor.moveToNext());
        return result;
    }
}
