/*
 * Writes one offline file into "offline_files" as its key, purchase type, a 0/1 flag and its full
 * JSON form. It inserts a new row or, when the insert conflicts, overwrites the row with the same
 * key.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.utils.Assert;

public abstract class SaveOffileFileOperation extends SimpleModifyOperations {

    public static void doOperation(OfflineFile file, SQLiteDatabase database) {
        final ContentValues values = new ContentValues();
        // Each required value is checked through Assert before it is put into the row values.
        Assert.assertNotNull(file);
        final String fileKey = file.getKey();
        Assert.assertNotNull(fileKey);
        values.put("offline_file_key", fileKey);
        final String type = file.getPurchaseType();
        Assert.assertNotNull(type);
        values.put("offline_file_object_type", type);
        // The boolean flag is stored as the integer 1 or 0.
        values.put("offline_file_is_for_verimatrix_user", file.isVerimatrixUser ? 1 : 0);
        // The whole object is also kept as JSON, which is the only column
        // ReadAllOfflineFilesOperation parses back.
        final String fileString = Jsoner.toString(file);
        Assert.assertNotNull(fileString);
        values.put("offline_file", fileString);
        // CONFLICT_IGNORE makes the insert return -1 instead of failing when a constraint blocks
        // it. That result triggers an update by key with the same values, so saving a file twice
        // leaves the latest data.
        final long res = database.insertWithOnConflict("offline_files", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (res == -1) {
            final String selection = "offline_file_key=?";
            final String[] selectionArgs = { fileKey };
            final long rowsUpdated = database.update("offline_files", values, selection, selectionArgs);
            Assert.assertTrue(rowsUpdated >= 0);
        }
    }
}
