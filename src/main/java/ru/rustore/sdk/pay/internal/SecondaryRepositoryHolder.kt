/*
 * Wraps a SecondaryRepository so it can be passed as one value.
 */
package ru.rustore.sdk.pay.internal

internal class SecondaryRepositoryHolder(
    val repository: SecondaryRepository,
)
