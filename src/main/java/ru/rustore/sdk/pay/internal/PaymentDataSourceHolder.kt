/*
 * Wraps a PaymentDataSource as one held dependency, with no behaviour.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentDataSourceHolder(
    val dataSource: PaymentDataSource,
)
