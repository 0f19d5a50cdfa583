/*
 * Builds report pieces from a CommonParameters snapshot that subclasses supply: toRecord turns its
 * environment data plus session, client and advertising ids into EnvironmentData, toSummary
 * reports permission flags only while isActive holds, and the format methods render server and
 * current time with one millisecond pattern.
 */
package com.misavel.prevention;

import kotlin.time.Duration;

public abstract class RecordFormatter {

    public abstract CommonParameters getSnapshot();

    public abstract boolean isActive();

    public abstract SerializableEvent getSource();

    public abstract String getReason();

    public abstract int getStatus();

    public final EnvironmentData toRecord() {
        CommonParameters params = getSnapshot();
        EventRecord environment = params.environmentData;

        String packageName = environment.getPackageName();
        String timezone = environment.getTimezone();
        String deviceTag = environment.getDeviceTag();
        String appVersion = environment.getAppVersion();
        String sessionId = environment.getSessionId();
        String screenSize = environment.getScreenSize();
        String networkType = environment.getNetworkType();
        String locale = environment.getLocale();

        String userId = environment.getUserId();
        // The user id is hashed with HashUtils.sha256Hex only when it is non-null and non-empty;
        // otherwise the record gets null.
        String formattedUserId =
                userId != null && userId.length() != 0 ? HashUtils.sha256Hex(environment.getUserId()) : null;

        String execSessionId = params.execSessionId;
        String clientId = params.clientId;

        String formattedTimestamp =
                DateFormatter.format(environment.getCreatedAt(), "yyyy-MM-dd HH:mm:ss.SSS");

        // getFlags and getTotalMemory return primitives, so these two boxed entries are never
        // null, unlike durationMs and batteryLevel.
        Long flags = environment.getFlags();
        Long totalMemory = environment.getTotalMemory();

        String advertisingIdGoogle = params.advertisingIdGoogle;
        // An empty advertising id becomes null; the id itself must be non-null, since length() is
        // called on it.
        String formattedGoogleId = advertisingIdGoogle.length() == 0 ? null : advertisingIdGoogle;

        String advertisingIdHuawei = params.advertisingIdHuawei;
        String formattedHuaweiId = advertisingIdHuawei.length() == 0 ? null : advertisingIdHuawei;

        Long durationMs = environment.getDurationMs();
        Long batteryLevel = environment.getBatteryLevel();

        return new EnvironmentData(
                packageName,
                timezone,
                deviceTag,
                appVersion,
                sessionId,
                screenSize,
                networkType,
                locale,
                formattedUserId,
                execSessionId,
                clientId,
                formattedTimestamp,
                flags,
                totalMemory,
                formattedGoogleId,
                formattedHuaweiId,
                durationMs,
                batteryLevel);
    }

    public final Permissions toSummary() {
        // Returns null while isActive is false; the four checks are passed in phone state,
        // contacts, call log, location order.
        if (isActive()) {
            PermissionChecker checker = getSnapshot().permissionChecker;
            return new Permissions(
                    checker.hasPhoneStatePermission(),
                    checker.hasContactsPermission(),
                    checker.hasCallLogPermission(),
                    checker.hasLocationPermission());
        }
        return null;
    }

    public final String formatLastSeen() {
        // read() is only called after isAvailable returns true; its Duration becomes whole
        // milliseconds before formatting, and null is returned otherwise.
        if (getSnapshot().serverTimeReader.isAvailable()) {
            return DateFormatter.format(
                    Duration.getInWholeMilliseconds_impl(
                            getSnapshot().serverTimeReader.read()),
                    "yyyy-MM-dd HH:mm:ss.SSS");
        }
        return null;
    }

    public final String formatElapsed() {
        // No availability check here: the snapshot's current time is formatted the same way as in
        // formatLastSeen.
        return DateFormatter.format(
                Duration.getInWholeMilliseconds_impl(getSnapshot().currentTime.currentTime()),
                "yyyy-MM-dd HH:mm:ss.SSS");
    }
}
