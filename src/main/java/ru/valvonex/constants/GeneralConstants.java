/*
 * Mutable static settings shared across the app: replaceable providers, global flags, fixed lists
 * of platform strings and a nested DevelopOptions group of debug overrides. Nothing here is
 * synchronized except the map, so writers and readers on different threads get no visibility
 * guarantee for the plain fields.
 */
package ru.valvonex.constants;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GeneralConstants {
    public interface UserAgentProvider {
        String provideUserAgent();
    }

    /**
     * A non-final default, so other code can swap in another provider.
     */
    public static SimpleProvider<String> sCodeVersion = new CodeVersionProvider();

    public static boolean sUsingAndroidTvUiNow = false;

    /**
     * The default user agent is a fixed string, and the lambda can be replaced as a whole.
     */
    public static UserAgentProvider sUserAgentProvider = () -> "MovieAndroid";

    /**
     * Null until something assigns it.
     */
    public static String PARTNER_ID = null;

    public static String SBER_DEVICE_ID = null;

    /**
     * The array reference is final, but its elements can still be overwritten.
     */
    public static final CharSequence[] MOBILE_PLATFORM_PARAMETERS = {
            "huawei-android",
            "xiaomi-android",
            "vendor-android",
            "samsung-android",
    };

    public static final CharSequence[] TV_PLATFORM_PARAMETERS = {
            "Xiaomi-Android-tv",
            "Vendor-Android-tv",
            "Sony-Android-tv",
    };

    public static final class DevelopOptions {
        /**
         * A ConcurrentHashMap, so it can be updated from several threads; it rejects null keys and
         * values.
         */
        public static final Map<Integer, String> CONTENTS_IDS_TO_TITLES = new ConcurrentHashMap<>();

        public static boolean sShowTextSizesLongClick = false;
        /**
         * Set playback controls hide delay in ms for debug purpose
         */
        public static long sPlayerControlsHideDelayMs = -1;
        public static boolean sDisableFillColorRunner = false;

        public static boolean sDisableContentAutoPlay = false;

        public static String[] sNoPreviewDevices = null;
        /**
         * A value of -1 here and in sSubsiteId marks that no override is set.
         */
        public static int sAppVersion = -1;
        @NonNull
        public static String sPlatformParameter = "";
        public static int sSubsiteId = -1;

        public static String sKey = "";
        public static String sK1 = "";
        public static String sK2 = "";

        public static String sCustomReceiverApplicationId = "";

        public static boolean sSkipExpireCheckForDownloads = false;

        public static boolean sDisableTimeSync = false;
        public static boolean sReplay = false;
        public static boolean sDisableCache = false;
        public static boolean sEnableRocketLogging = false;
        public static boolean sDisableGooglePlayBilling = false;
        public static boolean sDisableVpnCheck = false;
        public static boolean sIsUiTests = false;
        public static boolean sIsPlayerMarathonActive = false;
        public static boolean sIsProtobuffToJsonEnabled = false;
        public static boolean sRestartAppOnComposeError = true;

        public static class Build {
            /**
             * The three Build strings below start as null.
             */
            public static boolean sOverrideBuild = false;
            public static String sManufacturer;
            public static String sBrand;
            public static String sModel;
        }

        public static class AdvReplacement {
            public static int sForceId;
            public static boolean sUseMadForceId;
            public static int sAdrOrderId;
            public static boolean sUseGetOrder;

            /**
             * Returns the order id only when sUseGetOrder is true and sAdrOrderId is non-zero;
             * otherwise it returns null. Example: true with 0 yields null, while true with 12
             * yields 12, boxed.
             */
            public static Integer getAdrOrderId() {
                if (sUseGetOrder && sAdrOrderId != 0) {
                    return sAdrOrderId;
                }
                return null;
            }
        }
    }
}
