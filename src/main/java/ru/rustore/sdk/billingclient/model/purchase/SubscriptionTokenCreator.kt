/*
 * Joins an invoice id and a number with a dot, so "abc" and 42 give "abc.42".
 */
package ru.rustore.sdk.billingclient.model.purchase

internal object SubscriptionTokenCreator {

    fun create(
        invoiceId: String,
        value: Long,
    ): String {
        return "$invoiceId.$value"
    }
}
