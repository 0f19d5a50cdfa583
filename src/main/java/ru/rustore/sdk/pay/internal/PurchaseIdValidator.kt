/*
 * Checks, as a one-argument function, that a loaded ERIP payment belongs to the expected purchase
 * id, passing the payment through on a match and reporting then throwing on a mismatch.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PurchaseIdValidator(
    val purchaseId: PurchaseId,
    val interactor: EripPurchaseInteractor
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any {
        // An argument that is not an EripPayment fails here with a ClassCastException, before any
        // reporting.
        val existingPayment = it as EripPayment
        if (existingPayment.purchaseId == purchaseId) {
            return existingPayment
        } else {
            val e = RuStorePaymentException.RuStorePaymentCommonException(
                "Invalid purchase id for purchase with ERIP",
            )
            interactor.errorReporter.report(e)
            throw e
        }
    }
}
