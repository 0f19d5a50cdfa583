package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.reactive.single.Single

/**
 * Loads the payment extras of a purchase from the pay API and keeps the last resolved ones.
 */
interface PaymentExtrasRepository {
    fun load(purchaseId: PurchaseId, sdkTheme: SdkTheme?): Single<PaymentExtras>
    fun loaded(paymentExtras: PaymentExtras)
}
