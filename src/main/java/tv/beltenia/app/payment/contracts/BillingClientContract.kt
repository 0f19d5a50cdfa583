/*
 * Declares suspending wrappers over Play Billing client operations, so coroutine callers can await
 * each result, mostly as the library's own result types.
 */
package tv.beltenia.app.payment.contracts

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import tv.beltenia.app.payment.models.BillingFlowResult

interface BillingClientContract {
    /**
     * Answers with a plain Boolean, so callers get no response code to inspect when billing is
     * unavailable.
     */
    suspend fun isSupported(): Boolean
    suspend fun querySkuDetails(skuDetailsParams: SkuDetailsParams): SkuDetailsResult
    /**
     * This is the one call that returns an app model: it pairs the flow's response with the
     * purchases delivered, which may be null.
     */
    suspend fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams): BillingFlowResult
    suspend fun acknowledgePurchase(acknowledgeParams: AcknowledgePurchaseParams): BillingResult
    suspend fun queryPurchases(skuType: String): PurchasesResult
    suspend fun consumePurchase(consumeParams: ConsumeParams): ConsumeResult
}
