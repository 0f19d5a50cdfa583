/*
 * Database change callback whose non-null result tells doModifyOperations to commit.
 */
package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public interface ModifyOperations<T> {
    T modify(@NonNull SQLiteDatabase database) throws Exception;
}
