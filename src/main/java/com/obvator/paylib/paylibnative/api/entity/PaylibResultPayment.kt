package com.obvator.paylib.paylibnative.api.entity

/**
 * A payment ended as the case says.
 */
data class PaylibResultPayment(val case: PaylibResultCase) : PaylibResult {

    sealed interface Product {
        data class Completion(
            val purchaseId: String,
            val orderId: String?,
            val productId: String,
            val invoiceId: String,
        ) : Product

        data class Failure(
            val purchaseId: String?,
            val invoiceId: String?,
            val orderId: String?,
            val quantity: Int?,
            val productId: String?,
            val errorCode: Int?,
        ) : Product
    }
}
