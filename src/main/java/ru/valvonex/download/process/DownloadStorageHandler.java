/*
 * Works out where downloads go: a folder named by downloadDir under the external storage path, or
 * under internal storage when that path is null, plus a folder of the same name on the SD card
 * when one is found.
 */
package ru.valvonex.download.process;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import ru.valvonex.utils.StorageUtils;

public class DownloadStorageHandler {
    private File mSdCardDownloadsDir;
    private File mInternalDownloadsDir;
    // 1 - internal storage, 2 - SD card
    private int mTargetStorage = 1;
    private final String mDownloadDir;
    private final Context mContext;

    public DownloadStorageHandler(@NonNull Context context, @NonNull String downloadDir) {
        mDownloadDir = downloadDir;
        mContext = context;
        updateStorage(context);
    }

    /**
     * Only choosing the SD card (2) re-reads the storage paths. If no SD card is found then, the
     * target falls back to internal storage (1).
     */
    public void setTargetStorage(int storage, Context context) {
        mTargetStorage = storage;
        if (mTargetStorage == 2) {
            updateStorage(context);
        }
    }

    private void updateStorage(@NonNull Context context) {
        File internalStorage = StorageUtils.getExternalStoragePath(context);
        if (internalStorage == null) {
            internalStorage = StorageUtils.getInternalStorageDirPath(context);
        }
        mInternalDownloadsDir = new File(internalStorage, mDownloadDir);
        // mkdir creates only the last folder and its result is ignored, so the directory may still
        // be missing afterwards.
        if (!mInternalDownloadsDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mInternalDownloadsDir.mkdir();
        }

        File sdCard = StorageUtils.getSDCardStoragePath(context);

        if (sdCard != null) {
            mSdCardDownloadsDir = new File(sdCard, mDownloadDir);
            if (!mSdCardDownloadsDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                mSdCardDownloadsDir.mkdir();
            }
        } else {
            mTargetStorage = 1;
            mSdCardDownloadsDir = null;
        }
    }
}
