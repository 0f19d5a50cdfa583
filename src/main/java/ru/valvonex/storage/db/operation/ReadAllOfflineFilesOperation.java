/*
 * Loads every row of "offline_files" and parses the JSON in each row's offline_file column into an
 * OfflineFile. It returns the parsed objects as a list sized to the row count.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.utils.Assert;

public class ReadAllOfflineFilesOperation implements ReadOperations<List<OfflineFile>> {
    @Override
    public Cursor query(@NonNull SQLiteDatabase database) {
        return database.query("offline_files", null, null, null, null, null, null);
    }

    @Override
    public List<OfflineFile> read(@NonNull Cursor cursor) {
        final List<OfflineFile> result = new ArrayList<>(cursor.getCount());
        // The do-while reads the current row before moving, so the cursor must already be on the
        // first row when read is called.
        do {
            final int index = cursor.getColumnIndex("offline_file");
            if (index >= 0) {
                final String fileString = cursor.getString(index);
                // A parse failure goes to Assert with the exception message, and that row adds
                // nothing to the list.
                try {
                    result.add(JacksonJsoner.read(fileString, OfflineFile.class));
                } catch (Exception ex) {
                    Assert.assertTrue(ex.getMessage(), false);
                }
            } else {
                // A missing column would be missing on every row, so the loop ends here and
                // returns whatever was collected, which is nothing on the first row.
                Assert.fail("can't find offline files column");
                break;
            }
        } while (cursor.moveToNext());
        return result;
    }
}
