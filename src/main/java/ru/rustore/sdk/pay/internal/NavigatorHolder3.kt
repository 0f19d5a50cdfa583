/*
 * Wraps a single Navigator so it can be passed as one value.
 */
package ru.rustore.sdk.pay.internal

internal class NavigatorHolder3(
    val navigator: Navigator
)
