/*
 * Deletes offline-file rows by offline_file_key, as a static helper that batch operations call
 * with their own database handle.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;

public abstract class RemoveOffileFileOperation extends SimpleModifyOperations {

    public static void doOperation(String key, @NonNull SQLiteDatabase database) {
        // String.valueOf turns a null key into the text "null" instead of binding a null.
        database.delete("offline_files", "offline_file_key=?", new String[]{String.valueOf(key)});
    }
}
