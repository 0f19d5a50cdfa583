// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, not served by the registry): only the members the app calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
