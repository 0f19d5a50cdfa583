package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseType

/**
 * Reads the purchase type the pay API sends; an unknown or missing one is UNDEFINED.
 */
class PurchaseTypeMapper {

    fun map(purchaseType: String?): PurchaseType = when (purchaseType) {
        "ONE_STEP" -> PurchaseType.ONE_STEP
        "TWO_STEP" -> PurchaseType.TWO_STEP
        else -> PurchaseType.UNDEFINED
    }
}
