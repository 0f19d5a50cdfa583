/*
 * Two-step read: query opens a cursor, and read converts it once positioned on its first row.
 */
package ru.valvonex.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public interface ReadOperations<T> {
    Cursor query(@NonNull SQLiteDatabase database);
    T read(@NonNull Cursor cursor) throws Exception;
}
