// Stand-in for the Xiaomi store's install-referrer client (com.miui.referrer:homereferrer), which the
// registry does not serve; the served AppsFlyer SDK calls it at start. Only what the SDK calls.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
