// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.player.ad.error;

public class InstreamAdPlayerError {
    public enum Reason { UNKNOWN }

    private final Reason reason;
    private final Throwable underlyingError;

    public InstreamAdPlayerError(Reason reason, Throwable underlyingError) {
        this.reason = reason;
        this.underlyingError = underlyingError;
    }
}
