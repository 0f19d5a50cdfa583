/*
 * Success callback for Unit results that does nothing, for subscriptions whose result is unused.
 */
package ru.rustore.sdk.pay.internal

internal object NoOpSuccessHandler : (Unit) -> Unit {
    override fun invoke(value: Unit) = Unit
}
