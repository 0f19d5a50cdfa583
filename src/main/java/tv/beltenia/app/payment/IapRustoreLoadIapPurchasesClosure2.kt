/*
 * Settles a list of RuStore purchases one by one according to their state. Purchases still being
 * created or invoiced are deleted through IapRustore, paid ones are confirmed through its billing
 * client, and all other states are left untouched.
 */
package tv.beltenia.app.payment

import kotlinx.coroutines.CoroutineScope
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState

internal class IapRustoreLoadIapPurchasesClosure2(
    private val result: List<Purchase>,
    private val iapRustore: IapRustore
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        result.forEach { purchase ->
            val purchaseId = purchase.purchaseId ?: return@forEach

            when (purchase.purchaseState) {
                PurchaseState.CREATED, PurchaseState.INVOICE_CREATED -> {
                    iapRustore.deletePurchase(purchaseId)
                }
                PurchaseState.PAID -> {
                    // The call suspends on await, so each confirmation finishes before the next
                    // purchase is handled.
                    iapRustore.billingClient.purchases.confirmPurchase(purchaseId).await()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}
