// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.common;

import android.content.Context;

/** No ad network is reached; initialisation completes at once. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }

    /** Nothing is drawn by the stand-in, so there is no indicator to switch. */
    public static void enableDebugErrorIndicator(boolean enabled) {
    }
}
