// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which the registry does not serve.
package ru.rustore.sdk.billingclient.usecase

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.TaskHelper
import ru.rustore.sdk.standin.RuStoreStandIn

/** Purchases of one application, kept by the payment server (here its stand-in). */
class PurchasesUseCase internal constructor(private val applicationId: String) {

    fun getPurchases(): Task<List<Purchase>> = TaskHelper.wrap {
        RuStoreStandIn.purchases(applicationId)
    }

    /**
     * Opens an invoice for the product and runs the payment. The stand-in store takes no payment,
     * so the flow ends as a failure with the invoice left unpaid.
     */
    fun purchaseProduct(
        productId: String,
        orderId: String? = null,
        quantity: Int? = null,
        developerPayload: String? = null,
    ): Task<PaymentResult> = TaskHelper.wrap {
        val purchase = RuStoreStandIn.createPurchase(applicationId, productId, orderId, quantity, developerPayload)
        PaymentResult.Failure(
            purchaseId = purchase.purchaseId,
            invoiceId = purchase.invoiceId,
            orderId = purchase.orderId,
            quantity = purchase.quantity,
            productId = purchase.productId,
            errorCode = null,
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun confirmPurchase(purchaseId: String, developerPayload: String? = null): Task<Unit> = TaskHelper.wrap {
        RuStoreStandIn.confirmPurchase(applicationId, purchaseId)
    }

    fun deletePurchase(purchaseId: String): Task<Unit> = TaskHelper.wrap {
        RuStoreStandIn.deletePurchase(applicationId, purchaseId)
    }
}
