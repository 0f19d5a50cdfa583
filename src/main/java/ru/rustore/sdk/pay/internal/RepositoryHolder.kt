/*
 * Wraps a PaymentRepository in its own type for passing around.
 */
package ru.rustore.sdk.pay.internal

internal class RepositoryHolder(val repository: PaymentRepository)
