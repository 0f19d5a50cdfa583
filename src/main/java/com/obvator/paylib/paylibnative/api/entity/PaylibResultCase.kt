package com.obvator.paylib.paylibnative.api.entity

/**
 * How a payment ended, with what is known of the product purchase.
 */
sealed class PaylibResultCase {
    abstract val payload: PaylibResultPayment.Product?

    data class Succeed(override val payload: PaylibResultPayment.Product?) : PaylibResultCase()

    data class Cancelled(override val payload: PaylibResultPayment.Product?) : PaylibResultCase()

    data class Failed(override val payload: PaylibResultPayment.Product?) : PaylibResultCase()
}
