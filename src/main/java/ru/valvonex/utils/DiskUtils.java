package ru.valvonex.utils;

import android.content.Context;
import android.os.StatFs;

public final class DiskUtils {

    private DiskUtils() {
    }

    /**
     * Free bytes on the volume that holds the app's databases.
     */
    public static long getDbAvailableSpace(Context context) {
        final java.io.File dir = context.getDatabasePath("x").getParentFile();
        final java.io.File existing = dir != null && dir.exists() ? dir : context.getFilesDir();
        return new StatFs(existing.getAbsolutePath()).getAvailableBytes();
    }
}
