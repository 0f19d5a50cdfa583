/*
 * Represents either no selection or one payment method with its selected and white-label flags.
 */
package ru.rustore.sdk.pay.internal

internal sealed interface MethodSelection {

    object EmptySelection : MethodSelection

    data class MethodWithSelection(
        val method: PaymentMethod,
        val selected: Boolean,
        val whiteLabelEnabled: Boolean,
    ) : MethodSelection
}
