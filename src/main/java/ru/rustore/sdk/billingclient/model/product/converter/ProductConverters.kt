/*
 * Maps the payment library's product type onto the SDK's own product type. APPLICATION has no SDK
 * counterpart, so it maps to null and callers get no type for it.
 */
package ru.rustore.sdk.billingclient.model.product.converter

import com.obvator.paylib.paylibpayment.api.network.entity.products.ProductType as PaylibProductType
import ru.rustore.sdk.billingclient.model.product.ProductType

internal fun PaylibProductType.toInternal(): ProductType? {
    return when (this) {
        PaylibProductType.APPLICATION -> null
        PaylibProductType.NON_CONSUMABLE -> ProductType.NON_CONSUMABLE
        PaylibProductType.CONSUMABLE -> ProductType.CONSUMABLE
        PaylibProductType.SUBSCRIPTION -> ProductType.SUBSCRIPTION
    }
}
