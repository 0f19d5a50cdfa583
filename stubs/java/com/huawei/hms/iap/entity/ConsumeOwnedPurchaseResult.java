// Stand-in for Huawei In-App Purchases (com.huawei.hms:iap, not served by the registry): only the members the app calls.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
