package ru.rustore.sdk.pay.internal

/**
 * Keeps the discount of the purchase in progress.
 */
class DiscountRepository {

    @Volatile
    var discount: Discount? = null
        private set

    fun update(discount: Discount) {
        this.discount = discount
    }
}
