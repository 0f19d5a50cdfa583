/*
 * Applies a batch of offline-file changes as one modify operation. Each non-null UpdateInfo either
 * deletes a row by key or saves a file, through the static helpers of the remove and save
 * operations. Entries are handled in the collection's iteration order.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.Collection;

import ru.valvonex.models.UpdateInfo;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class BatchOfflineFileUpdateOperation extends SimpleModifyOperations {
    private final Collection<UpdateInfo> mUpdateInfos;

    public BatchOfflineFileUpdateOperation(Collection<UpdateInfo> updateInfos) {
        mUpdateInfos = updateInfos;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase database) {
        for (UpdateInfo updateInfo : mUpdateInfos) {
            // Null entries are skipped rather than stopping the batch.
            if (updateInfo != null) {
                // The remove path uses only the key; the save path uses only the file object and
                // overwrites any row with the same key.
                if (updateInfo.isRemove) {
                    RemoveOffileFileOperation.doOperation(updateInfo.key, database);
                } else {
                    SaveOffileFileOperation.doOperation(updateInfo.file, database);
                }
            }
        }
    }
}
