// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl), which the registry does not
// serve; the served AppsFlyer SDK calls it. Only what the SDK calls. The licence check always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("licence check refused"));
    }
}
