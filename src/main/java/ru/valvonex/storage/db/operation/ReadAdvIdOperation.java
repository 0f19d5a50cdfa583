/*
 * Looks up a stored ad row by its id and type and reads back the id column as an Integer, or null
 * when that column is absent.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.ReadOperations;

public class ReadAdvIdOperation implements ReadOperations<Integer> {
    private final Adv mAdv;

    public ReadAdvIdOperation(Adv adv) {
        mAdv = adv;
    }

    @Override
    public Cursor query(@NonNull SQLiteDatabase database) {
       // "%1$2s" is a positional string with a minimum width of two, and longer names print
       // unchanged, so the SQL becomes "SELECT * FROM avd WHERE id = ? AND type = ?". Both values
       // are bound as text.
       return database.rawQuery( String.format("SELECT * FROM %1$2s WHERE %2$2s = ? AND %3$2s = ?",
                        "avd",
                        "id",
                        "type"), new String[]{String.valueOf(mAdv.id), String.valueOf(mAdv.type)});
    }

    @Override
    public Integer read(@NonNull Cursor cursor) {
        // Reads only the current row, so the caller must already have moved the cursor onto a row.
        // getColumnIndex gives -1 for a missing column, which yields null.
        final int columnIndex =  cursor.getColumnIndex("id");
        if(columnIndex >= 0 ){ return cursor.getInt(columnIndex);} else return null;
    }
}
