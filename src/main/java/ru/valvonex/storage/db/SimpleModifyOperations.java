/*
 * Base for changes that return nothing: subclasses write to the database and modify always reports
 * success, so the transaction commits unless an exception is thrown.
 */
package ru.valvonex.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

public abstract class SimpleModifyOperations implements ModifyOperations<Boolean> {
    @Override
    public Boolean modify(@NonNull SQLiteDatabase database) throws Exception {
        doModifyOperations(database);
        return DatabaseStorageSqliteImpl.TRANSACTION_SUCCESSFUL;
    }

    public abstract void doModifyOperations(@NonNull SQLiteDatabase database);
}
