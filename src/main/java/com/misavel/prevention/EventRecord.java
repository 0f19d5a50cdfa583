/*
 * Read-only environment values that RecordFormatter.toRecord copies, hashes or passes through into
 * an EnvironmentData record.
 */
package com.misavel.prevention;

public interface EventRecord {
    String getPackageName();

    long getCreatedAt();

    long getFlags();

    String getScreenSize();

    long getTotalMemory();

    String getLocale();

    String getAppVersion();

    String getTimezone();

    String getUserId();

    String getDeviceTag();

    String getSessionId();

    String getNetworkType();

    Long getBatteryLevel();

    Long getDurationMs();
}
