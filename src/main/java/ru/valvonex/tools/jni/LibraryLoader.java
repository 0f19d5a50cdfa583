/*
 * Loads a native library by name, first through the normal System.loadLibrary lookup. If that
 * fails, it extracts every NativeLibrary from the APK's lib/<ABI> folder into a private
 * "lib/<versionCode>" directory and loads the file by its absolute path. Extraction is tried at
 * most once per process, guarded by a lock and a volatile flag. The app version code names the
 * subdirectory, so files extracted under one version code are not found once it changes.
 */
package ru.valvonex.tools.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader {
    private static final Object LOCK = new Object();
    /**
     * Set true before the first unpack runs, whether that unpack succeeds or fails, so later calls
     * never unpack again.
     */
    private static volatile boolean sAreLibsUnpacked;
    /**
     * Zero means not looked up yet; a failed lookup leaves it at zero, so the next call tries
     * again.
     */
    private static volatile int sVersionCode;

    /**
     * Returns true when either the standard load or the load from the extracted file succeeds.
     */
    public static boolean load(Context context, NativeLibrary library) {
        final String libName = library.toString();
        final boolean isLoaded;
        if (loadLibrary(libName)) {
            isLoaded = true;
        } else {
            // Fall back to loading the library unpacked from the APK
            final boolean isLoadedUsingWorkaround = tryLoadLibraryUsingWorkaround(context, libName);
            isLoaded = isLoadedUsingWorkaround;
        }
        return isLoaded;
    }

    private static boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError error) {
            return false;
        }
    }

    private static boolean tryLoadLibraryUsingWorkaround(Context context, String libName) {
        boolean isLoaded;
        if (context == null) {
            isLoaded = false;
        } else {
            File libFile = getWorkaroundLibFile(context, libName);
            // An existing file skips extraction; otherwise the unpack runs, and a false result
            // (already tried or failed) means not loaded.
            if (!libFile.exists() && !unpackLibrariesOnce(context)) {
                isLoaded = false;
            } else {
                try {
                    System.load(libFile.getAbsolutePath());
                    isLoaded = true;
                } catch (UnsatisfiedLinkError error) {
                    isLoaded = false;
                }
            }
        }
        return isLoaded;
    }

    private static File getWorkaroundLibFile(Context context, String libName) {
        // On Android this maps "native-keys-lib" to "libnative-keys-lib.so", the name used both in
        // the APK and on disk.
        String fileName = System.mapLibraryName(libName);
        File libDir = getVersionedWorkaroundLibDir(context);
        return new File(libDir, fileName);
    }

    private static File getVersionedWorkaroundLibDir(Context context) {
        File libDir = getWorkaroundLibDir(context);
        libDir = new File(libDir, Integer.toString(getVersionCode(context)));
        // The mkdir result is ignored, because the directory may already exist from an earlier
        // call.
        libDir.mkdir();
        return libDir;
    }

    private static File getWorkaroundLibDir(Context context) {
        return context.getDir("lib", Context.MODE_PRIVATE);
    }

    private static boolean unpackLibrariesOnce(Context context) {
        // Double-checked locking: the volatile read avoids the lock once the flag is set, and the
        // second check inside the lock stops two threads from both unpacking.
        if (!sAreLibsUnpacked) {
            synchronized (LOCK) {
                if (!sAreLibsUnpacked) {
                    sAreLibsUnpacked = true;
                    return unpackLibraries(context);
                }
            }
        }
        return false;
    }

    @SuppressLint("SetWorldReadable")
    private static boolean unpackLibraries(Context context) {
        boolean isUnpacked = true;
        // Clears the whole lib directory, including folders for other version codes, before
        // extracting.
        deleteWorkaroundLibDir(context);
        try {
            File file = new File(context.getApplicationInfo().sourceDir);
            try (ZipFile zipFile = new ZipFile(file, ZipFile.OPEN_READ)) {
                for (NativeLibrary library : NativeLibrary.values()) {
                    String libName = library.toString();
                    // For example "lib/arm64-v8a/libnative-keys-lib.so"; only the primary ABI
                    // reported by Build.CPU_ABI is searched.
                    String entryName = "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName);
                    ZipEntry zipEntry = zipFile.getEntry(entryName);
                    // A library missing from the APK fails the whole unpack, and the directory is
                    // then removed.
                    if (zipEntry != null) {
                        File libFile = getWorkaroundLibFile(context, libName);
                        if (!libFile.exists()) {
                            try {
                                // createNewFile returns false when the file already exists, which
                                // is treated as a failure.
                                if (!libFile.createNewFile()) {
                                    throw new IOException();
                                }
                                try (InputStream in = zipFile.getInputStream(zipEntry)) {
                                    try (FileOutputStream out = new FileOutputStream(libFile)) {
                                        int len;
                                        final byte[] buffer = new byte[0x4000];
                                        // Copies in 16 KB chunks until read returns -1 at end of
                                        // stream.
                                        while ((len = in.read(buffer)) > 0) {
                                            out.write(buffer, 0, len);
                                        }
                                    }
                                }
                                // Readable and executable by all users, writable only by the
                                // owner.
                                libFile.setReadable(true, false);
                                libFile.setExecutable(true, false);
                                libFile.setWritable(true);
                            } catch (IOException exception) {
                                // Removes a partly written file before rethrowing, so a later
                                // exists() check cannot mistake a truncated copy for a good one.
                                if (libFile.exists()) {
                                    libFile.delete();
                                }
                                throw exception;
                            }
                        } else {
                            // A file still present after the directory was wiped counts as a
                            // failure.
                            throw new IOException();
                        }
                    } else {
                        throw new IOException();
                    }
                }
            }
        } catch (IOException e) {
            isUnpacked = false;
            // Any failure removes every extracted file, so no partial set stays on disk.
            deleteWorkaroundLibDir(context);
        }
        return isUnpacked;
    }

    private static int getVersionCode(Context context) {
        if (sVersionCode == 0) {
            PackageManager packageManager = context.getPackageManager();
            int versionCode = 0;
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    versionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            sVersionCode = versionCode;
        }
        return sVersionCode;
    }

    private static void deleteWorkaroundLibDir(Context context) {
        File libDir = getWorkaroundLibDir(context);
        deleteDirectory(libDir);
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete only removes
     * empty directories.
     */
    private static void deleteDirectory(File directory) {
        // Recursively deletes the directory, ignoring any errors
        try {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
            directory.delete();
        } catch (Exception e) {
            // noops
        }
    }
}
