// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, not served by the registry): only the members the app calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
