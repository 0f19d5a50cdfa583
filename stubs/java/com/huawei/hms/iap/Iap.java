// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, not served by the registry): only the members the app calls.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new UnavailableIapClient();
    }
}
