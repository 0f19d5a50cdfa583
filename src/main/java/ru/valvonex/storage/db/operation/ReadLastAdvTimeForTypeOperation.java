/*
 * Finds the latest last_adv_block_linux_time among "avd" rows of one given type.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeForTypeOperation implements ReadOperations<Long> {
    private final String mAdvType;
    public ReadLastAdvTimeForTypeOperation(String advType){
        mAdvType = advType;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase database) {
        // The formatted SQL is "SELECT MAX(last_adv_block_linux_time) FROM avd WHERE type = ?",
        // with the type bound as text.
        return database.rawQuery(String.format("SELECT MAX(%1$2s) FROM %2$2s WHERE %3$2s = ?", "last_adv_block_linux_time", "avd", "type"), new String[]{String.valueOf(mAdvType)});
    }

    @Override
    public Long read(@NonNull Cursor cursor) {
        // An aggregate without GROUP BY yields exactly one row, and MAX is its only column, hence
        // index 0.
        return cursor.getLong(0);
    }
}
