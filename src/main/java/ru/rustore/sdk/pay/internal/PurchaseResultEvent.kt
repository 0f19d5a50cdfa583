package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

/**
 * What a purchase ended with, as told to the app.
 */
internal sealed interface PurchaseResultEvent {

    sealed interface Result : PurchaseResultEvent {
        data class PurchaseData(
            val purchaseId: PurchaseId?,
            val purchaseType: PurchaseType?,
        ) : Result
    }
}
