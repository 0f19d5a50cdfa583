/*
 * Wraps a PaymentMethodDataSource as one held dependency, with no behaviour.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentMethodDataSourceHolder(
    val dataSource: PaymentMethodDataSource,
)
