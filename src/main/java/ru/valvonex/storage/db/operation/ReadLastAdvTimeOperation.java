/*
 * Reads the latest last_adv_block_linux_time across all "avd" rows, whatever their type.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeOperation implements ReadOperations<Long> {
    @Override
    public Cursor query(@NonNull SQLiteDatabase database) {
        return database.query("avd", new String[]{"max(last_adv_block_linux_time)"}, null, null, null, null, null);
    }

    @Override
    public Long read(@NonNull Cursor cursor) {
        // The aggregate query yields one row even for an empty table, and its single column sits
        // at index 0.
        return cursor.getLong(0);
    }
}
