/*
 * Wraps a single DataSource so it can be passed as one value.
 */
package ru.rustore.sdk.pay.internal

internal class DataSourceHolder3(
    val dataSource: DataSource
)
