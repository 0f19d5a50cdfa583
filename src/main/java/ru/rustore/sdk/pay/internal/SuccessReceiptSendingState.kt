/*
 * Holds the receipt email value together with the white-label flag.
 */
package ru.rustore.sdk.pay.internal

internal data class SuccessReceiptSendingState(
    val emailValue: String,
    val whiteLabelEnabled: Boolean
)
