/*
 * Holds a single Navigator and exposes it read-only through navigator.
 */
package ru.rustore.sdk.pay.internal

internal class NavigatorHolder2(val navigator: Navigator)
