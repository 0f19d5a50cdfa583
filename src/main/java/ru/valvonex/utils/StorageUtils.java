package ru.valvonex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads are kept: app-specific external storage (else internal files), or a removable
 * SD card when the device has one mounted.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getExternalStoragePath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        return context.getExternalFilesDir(null);
    }

    public static File getInternalStorageDirPath(Context context) {
        return context.getFilesDir();
    }

    /**
     * The app's folder on a removable, mounted card; null when there is none.
     */
    public static File getSDCardStoragePath(Context context) {
        final File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir != null && Environment.isExternalStorageRemovable(dir)
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    return dir;
                }
            }
        }
        return null;
    }

    public static boolean isSDCardAvailable(Context context) {
        return getSDCardStoragePath(context) != null;
    }

    /**
     * The full path of a downloaded file: an absolute cachePath as it is, else cachePath under the
     * card's or the device's storage folder. Null when that storage is not there.
     */
    public static String getDownloadsPath(Context context, String cachePath, boolean isOnSdCard) {
        if (cachePath == null) return null;
        if (new File(cachePath).isAbsolute()) return cachePath;
        File base = isOnSdCard ? getSDCardStoragePath(context) : getExternalStoragePath(context);
        if (base == null && !isOnSdCard) base = getInternalStorageDirPath(context);
        return base == null ? null : new File(base, cachePath).getAbsolutePath();
    }
}
