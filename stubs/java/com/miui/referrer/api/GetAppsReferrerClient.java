// Stand-in for the Xiaomi store's install-referrer client (com.miui.referrer:homereferrer), which the
// registry does not serve; the served AppsFlyer SDK calls it at start. Only what the SDK calls: there is
// no store on this machine, so the connection answers "feature not supported" and gives no referrer.
package com.miui.referrer.api;

import android.content.Context;

public final class GetAppsReferrerClient {
    public static final Companion Companion = new Companion();

    private static final int FEATURE_NOT_SUPPORTED = 2;

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }
}
