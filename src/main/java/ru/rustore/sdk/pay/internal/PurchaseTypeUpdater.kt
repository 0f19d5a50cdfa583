/*
 * Changes the purchase type of the stored application purchase by storing a modified copy in its
 * place.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseType

internal class PurchaseTypeUpdater(private val repository: PurchaseRepository) {
    fun updatePurchaseType(purchaseType: PurchaseType) {
        // When no application purchase is stored, the method returns and nothing is created.
        val current = repository.purchaseState.applicationPurchase ?: return
        val updated = current.copy(purchaseType = purchaseType)
        repository.purchaseState.applicationPurchase = updated
    }
}
