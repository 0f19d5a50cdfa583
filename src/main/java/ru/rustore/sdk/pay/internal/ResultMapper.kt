/*
 * Copies the purchase id and type into a purchase result. A null purchase gives a result with both
 * fields null.
 */
package ru.rustore.sdk.pay.internal

internal object ResultMapper : (ApplicationPurchase?) -> PurchaseResultEvent.Result.PurchaseData {

    override fun invoke(
        value: ApplicationPurchase?
    ): PurchaseResultEvent.Result.PurchaseData {

        return PurchaseResultEvent.Result.PurchaseData(
            purchaseId = value?.purchaseId,
            purchaseType = value?.purchaseType
        )
    }
}
