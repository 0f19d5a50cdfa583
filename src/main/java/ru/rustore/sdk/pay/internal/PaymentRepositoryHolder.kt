/*
 * Wraps a ConfigManager so it can be passed as one value.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentRepositoryHolder(
    val repository: ConfigManager,
)
