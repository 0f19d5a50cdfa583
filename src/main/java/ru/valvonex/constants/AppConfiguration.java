package ru.valvonex.constants;

import android.util.SparseArray;

/**
 * The app versions and subsites the kit runs with, set by IviSdk when it starts and when it learns
 * the actual version from the server.
 */
public final class AppConfiguration {

    private static volatile int sBaseAppVersion;
    private static volatile int sActualSubsiteId = -1;
    private static volatile int sBaseSubsiteId = -1;
    private static final SparseArray<String> SUBSITES = new SparseArray<>();

    private AppConfiguration() {
    }

    public static void setBaseAppVersion(int appVersion) {
        sBaseAppVersion = appVersion;
    }

    public static int getBaseAppVersion() {
        return sBaseAppVersion;
    }

    /**
     * The given version when it is set (above 0), else the base one.
     */
    public static int getAppVersion(int appVersion) {
        return appVersion > 0 ? appVersion : sBaseAppVersion;
    }

    public static synchronized void setSubsite(int subsiteId, String name, boolean actual) {
        SUBSITES.put(subsiteId, name);
        if (actual) {
            sActualSubsiteId = subsiteId;
        } else {
            sBaseSubsiteId = subsiteId;
        }
    }

    /**
     * The name of the subsite, null when it is not known.
     */
    public static synchronized String getSubsite(int subsiteId) {
        return SUBSITES.get(subsiteId);
    }

    public static int getActualOrBaseSubsite() {
        return sActualSubsiteId > 0 ? sActualSubsiteId : sBaseSubsiteId;
    }
}
