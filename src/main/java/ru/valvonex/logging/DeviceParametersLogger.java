/*
 * Collects device, network, time zone and playback diagnostics into one shared key-sorted map and
 * pushes them to analytics. Every writer and getParameters run under DEVICE_PARAMETERS_LOCK, and
 * each writer raises a change counter for the span of its write. writeCrashlyticsDeviceParameters
 * refreshes the map without a user id and hands a copied snapshot to Analytics.
 * logPlayerErrorToAnalytics builds a playback error event on a background worker and also copies
 * the server error pairs into the map as custom parameters.
 */
package ru.valvonex.logging;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public enum DeviceParametersLogger {
    INSTANCE;

    /**
     * Static so the single enum instance and the static methods share one lock over mParametersMap
     * and the change counter.
     */
    private static final Object DEVICE_PARAMETERS_LOCK = new Object();

    private static volatile int sDeviceParametersChangeCount = 0;

    private final Map<String, String> mParametersMap;

    /**
     * A fresh formatter per call, because SimpleDateFormat is not thread safe and updateUserParams
     * changes its time zone midway.
     */
    private static DateFormat getLogDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    }

    DeviceParametersLogger() {
        mParametersMap = new TreeMap<>();
    }

    public static void logPlayerErrorToAnalytics(final Exception fireException,
                                                 final Map<String, String> serverResponseErrors,
                                                 final int appVersion,
                                                 final int subsiteId,
                                                 final String stackTrace,
                                                 final boolean nonFatal) {
        // String.valueOf gives "null" for a null exception, so the error field is always filled.
        final String androidErrorText = String.valueOf(fireException);

        Assert.assertFalse("appversion must be >0", appVersion <= 0);
        Assert.assertFalse(subsiteId <= 0);
        // Everything below runs on the worker, which is why every captured value is final.
        ThreadUtils.runOnSingleSlowWorker(() -> {
            L.writeLogcatToFabric();

            final Bundle bundle = new Bundle();
            bundle.putString("error", StringUtils.left(androidErrorText, 100));
            if (serverResponseErrors != null && !serverResponseErrors.isEmpty()) {
                for (Map.Entry<String, String> entry : serverResponseErrors.entrySet()) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    // For key "code" and value "500" this gives "code_500"; a null value gives
                    // just "code".
                    final String finalValue = value != null ? key + "_" + value : key;
                    // Each pair writes the same bundle key, so the event keeps only the pair that
                    // comes last in the map's iteration order, while every pair still lands in the
                    // device parameters.
                    bundle.putString("last_playback_error", StringUtils.left(finalValue, 100));
                    // A null value is stored as the string "null".
                    DeviceParametersLogger.INSTANCE.setCustomParameter(key, value != null ? value : "null");
                }
            }

            if (nonFatal) {
                final String fullExceptionText = StringUtils.concat(" ", "ERROR_NAME_PLAYBACK_ERROR",
                        fireException != null ? fireException.getMessage() : null, stackTrace,
                        "appVersion: " + appVersion,
                        "subsiteId: " + subsiteId,
                        fireException != null && fireException.getCause() != null ? fireException.getCause().getMessage() : null);
                // The original exception is kept as the cause, so its own stack trace travels with
                // the non-fatal report.
                Analytics.nonFatal(new PlaybackException(fullExceptionText, fireException));
            }
            // Sent whether or not nonFatal is set.
            Analytics.customEvent("ERROR_NAME_PLAYBACK_ERROR", bundle);
        });
    }

    public static void writeCrashlyticsDeviceParameters(final Context context) {
        Collection<Map.Entry<String, String>> parameters;
        synchronized (DEVICE_PARAMETERS_LOCK) {
            // Writers hold this same lock for the whole time the counter is raised, and Java locks
            // are reentrant, so the counter can only be above zero here when this call is nested
            // inside a writer on the same thread.
            if (sDeviceParametersChangeCount > 0) {
                return;
            }
            // User id 0 makes putUserParams skip the ID key, so any ID stored earlier is kept.
            DeviceParametersLogger.INSTANCE.updateUserParams(context, 0);
            // The snapshot is taken under the lock so Analytics can walk it after the lock is
            // released.
            parameters = DeviceParametersLogger.INSTANCE.getParameters();
        }
        Assert.assertNotNull("parameters == null : 4028818A53A3D46E0153A3FF9E4F0001", parameters);
        Analytics.applyParameters(parameters);
    }

    public void updateUserParams(final Context context, final long userId) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            // Raised before any work; the finally below lowers it again even if a network lookup
            // throws.
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("Operator_name", NetworkUtils.getOperatorName(context));
                mParametersMap.put("Active_network", NetworkUtils.getActiveNetworkDescription(context));
                mParametersMap.put("Available_networks", NetworkUtils.getAvailableNetworkDescriptions(context));

                putUserParams(userId);

                mParametersMap.put("Android_TV_UI", String.valueOf(GeneralConstants.sUsingAndroidTvUiNow));

                final NetworkUtils.WifiBroadcastInfo wiFiBroadcastInfo = NetworkUtils.getWiFiBroadcastInfo(context);
                // With no WiFi info only WiFi_broadcast_info is reset; Current_WiFi_info and
                // WiFi_is_enterprise keep whatever values an earlier call stored.
                if (wiFiBroadcastInfo != null) {
                    mParametersMap.put("Current_WiFi_info", wiFiBroadcastInfo.CurrentWifiInfo);
                    mParametersMap.put("WiFi_broadcast_info", wiFiBroadcastInfo.BroadcastWifiInfo);
                    mParametersMap.put("WiFi_is_enterprise", String.valueOf(wiFiBroadcastInfo.IsEnterprise));
                } else {
                    mParametersMap.put("WiFi_broadcast_info", "unavailable");
                }

                String gsmSignalInfo = NetworkUtils.getGsmSignalInfo(context);
                mParametersMap.put("Gsm_signal_info", TextUtils.isEmpty(gsmSignalInfo) ? "unavailable" : gsmSignalInfo);

                // Local time and date
                final Date nowDate = new Date(System.currentTimeMillis());
                final DateFormat dateFormat = getLogDateFormat();
                mParametersMap.put("Date", getDateFormat(dateFormat, nowDate));

                // GMT time and date
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mParametersMap.put("GMT_date", getDateFormat(dateFormat, nowDate));

                final TimeZone timeZone = TimeZone.getDefault();
                if (timeZone != null) {
                    // Raw offset in milliseconds, excluding daylight saving.
                    final int offset = timeZone.getRawOffset();
                    // Hours by integer division, minutes from the remainder: an offset of 19800000
                    // ms gives 19800000 / 3600000 = 5 and (19800000 % 3600000) / 60000 = 30,
                    // printed "GMT+5:30"; -12600000 ms gives "GMT-3:30".
                    final String gmtOffsetString = String.format(Locale.getDefault(), "GMT%+02d:%02d",
                            offset / (60 * 60 * 1000),
                            (Math.abs(offset) % (60 * 60 * 1000)) / (60 * 1000));
                    String daylightOffsetString = "";
                    // The DST part is appended only while the zone is in daylight time at nowDate,
                    // using the same hour and minute split.
                    if (timeZone.inDaylightTime(nowDate)) {
                        // Some timezone have dst offset that not equal 1:00 (like +0:30, +2:00).
                        final int dstOffset = timeZone.getDSTSavings();
                        daylightOffsetString = String.format(Locale.getDefault(), " %+02d:%02dDST",
                                dstOffset / (60 * 60 * 1000),
                                (Math.abs(dstOffset) % (60 * 60 * 1000)) / (60 * 1000));
                    }
                    // The short display name follows the same daylight state, so it matches the
                    // offsets above.
                    final String timeZoneName = " (\"" + timeZone.getDisplayName(timeZone.inDaylightTime(nowDate), TimeZone.SHORT) + "\")";
                    mParametersMap.put("Timezone", gmtOffsetString + daylightOffsetString + timeZoneName);
                }
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setLastContentId(final String id) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentId", id);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    /**
     * Same counter pattern as the other writers; an existing key is overwritten, so a custom key
     * can replace a built-in one such as ID. The TreeMap uses natural ordering, so a null key
     * throws NullPointerException.
     */
    public void setCustomParameter(final String key, final String value) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put(key, value);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setLastContentFormat(final String format) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("ContentFormat", format);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    public void setWatchId(final String id) {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            sDeviceParametersChangeCount++;
            try {
                mParametersMap.put("WatchId", id);
            } finally {
                sDeviceParametersChangeCount--;
            }
        }
    }

    private void putUserParams(final long userId) {
        // Zero or negative ids leave the map untouched, keeping any ID set before.
        if (userId > 0) {
            mParametersMap.put("ID", Long.toString(userId));
        }
    }


    /**
     * Falls back to Date.toString when formatting raises an AssertionError, which is logged first.
     */
    private String getDateFormat(final DateFormat dateFormat, final Date date) {
        try {
            return dateFormat.format(date);
        } catch (AssertionError err) {
            L.e(err);
        }
        return date.toString();
    }

    public Collection<Map.Entry<String, String>> getParameters() {
        synchronized (DEVICE_PARAMETERS_LOCK) {
            // A new list of the entries, so callers can iterate without holding the lock.
            return new ArrayList<>(mParametersMap.entrySet());
        }
    }

    /**
     * Wraps the playback details with the original exception as its cause for non-fatal reporting.
     */
    private final static class PlaybackException extends Exception {
        private PlaybackException(final String detail, final Exception e) {
            super(detail, e);
        }
    }
}
