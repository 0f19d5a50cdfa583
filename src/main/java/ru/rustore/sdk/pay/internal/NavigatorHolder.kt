/*
 * Holds a single navigator given at construction; the reference cannot be reassigned.
 */
package ru.rustore.sdk.pay.internal

internal class NavigatorHolder(val navigator: Navigator)
