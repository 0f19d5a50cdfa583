package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId

internal data class PurchaseCancelled(
    val purchaseId: PurchaseId?
) {
    // A cancelled purchase carries no invoice id, so it is always printed and hashed as absent
    override fun hashCode(): Int = (purchaseId?.hashCode() ?: 0) * 31

    /**
     * The toString keeps the same "purchaseId, invoiceId" shape as the other purchase states, with
     * invoiceId fixed to null.
     */
    override fun toString(): String = "Cancelled(purchaseId=$purchaseId, invoiceId=null)"
}
