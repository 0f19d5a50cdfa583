/*
 * Wraps a Navigator, and the click handlers navigate through it.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentRouter(
    navigator: Navigator
) {
    val navigator: Navigator = navigator
}
