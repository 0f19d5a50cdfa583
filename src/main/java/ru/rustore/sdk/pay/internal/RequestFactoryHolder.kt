/*
 * Wraps an AuthorizedRequestExecutor as one held dependency, with no behaviour.
 */
package ru.rustore.sdk.pay.internal

internal class RequestFactoryHolder(
    val requestFactory: AuthorizedRequestExecutor,
)
