// Stand-in for the RuStore app and its payment server, which cannot be had here. It answers unpaid:
// it holds no purchases and takes no payment, and no user is signed in. Only a test's own call
// (setSignedInUser, setPurchase) may change that.
package ru.rustore.sdk.standin

import java.util.Date
import java.util.UUID
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.core.exception.RuStoreException

object RuStoreStandIn {

    private val lock = Any()
    private val purchasesByApp = mutableMapOf<String, MutableList<Purchase>>()
    private var signedInUserId: Long? = null

    /** The pay token the store app hands out: blank while no user is signed in. */
    fun payToken(applicationId: String): String =
        synchronized(lock) { signedInUserId?.let { "pay-token:$applicationId:$it" } ?: "" }

    fun purchases(applicationId: String): List<Purchase> =
        synchronized(lock) { purchasesByApp[applicationId].orEmpty().toList() }

    /** Opens an invoice for the product; it stays unpaid, since nothing here can take a payment. */
    fun createPurchase(
        applicationId: String,
        productId: String,
        orderId: String?,
        quantity: Int?,
        developerPayload: String?,
    ): Purchase = synchronized(lock) {
        val purchase = Purchase(
            purchaseId = UUID.randomUUID().toString(),
            productId = productId,
            productType = null,
            invoiceId = UUID.randomUUID().toString(),
            description = null,
            language = null,
            purchaseTime = Date(),
            orderId = orderId,
            amountLabel = null,
            amount = null,
            currency = null,
            quantity = quantity ?: 1,
            purchaseState = PurchaseState.INVOICE_CREATED,
            developerPayload = developerPayload,
            subscriptionToken = null,
        )
        purchasesByApp.getOrPut(applicationId) { mutableListOf() }.add(purchase)
        purchase
    }

    /** Only a paid purchase can be confirmed. */
    fun confirmPurchase(applicationId: String, purchaseId: String): Unit = synchronized(lock) {
        val purchase = find(applicationId, purchaseId)
        if (purchase.purchaseState != PurchaseState.PAID) throw RuStoreException("Purchase $purchaseId is not paid")
        replace(applicationId, purchase.copy(purchaseState = PurchaseState.CONFIRMED))
    }

    /** Only an unpaid purchase can be deleted. */
    fun deletePurchase(applicationId: String, purchaseId: String): Unit = synchronized(lock) {
        val purchase = find(applicationId, purchaseId)
        if (purchase.purchaseState != PurchaseState.CREATED && purchase.purchaseState != PurchaseState.INVOICE_CREATED) {
            throw RuStoreException("Purchase $purchaseId cannot be deleted in state ${purchase.purchaseState}")
        }
        purchasesByApp.getValue(applicationId).remove(purchase)
    }

    /** Test hook: a signed-in store user (null signs out). */
    fun setSignedInUser(userId: Long?): Unit = synchronized(lock) { signedInUserId = userId }

    /** Test hook: adds or replaces (by purchaseId) a purchase on the server. */
    fun setPurchase(applicationId: String, purchase: Purchase): Unit = synchronized(lock) {
        val list = purchasesByApp.getOrPut(applicationId) { mutableListOf() }
        list.removeAll { it.purchaseId == purchase.purchaseId }
        list.add(purchase)
    }

    /** Test hook: back to the initial state. */
    fun reset(): Unit = synchronized(lock) {
        purchasesByApp.clear()
        signedInUserId = null
    }

    private fun find(applicationId: String, purchaseId: String): Purchase =
        purchasesByApp[applicationId]?.firstOrNull { it.purchaseId == purchaseId }
            ?: throw RuStoreException("Purchase $purchaseId not found")

    private fun replace(applicationId: String, purchase: Purchase) {
        val list = purchasesByApp.getValue(applicationId)
        list[list.indexOfFirst { it.purchaseId == purchase.purchaseId }] = purchase
    }
}
