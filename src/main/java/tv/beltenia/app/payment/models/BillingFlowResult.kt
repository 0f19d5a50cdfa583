/*
 * Pairs a billing flow's response with its purchase list, which may be null.
 */
package tv.beltenia.app.payment.models

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class BillingFlowResult(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?
)
