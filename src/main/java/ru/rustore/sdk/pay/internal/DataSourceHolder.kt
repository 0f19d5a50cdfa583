/*
 * Holds a single PaymentDataSource, exposed read-only through dataSource.
 */
package ru.rustore.sdk.pay.internal

internal class DataSourceHolder(
    val dataSource: PaymentDataSource,
)
