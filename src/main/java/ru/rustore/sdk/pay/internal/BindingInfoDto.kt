/*
 * Holds one payment binding's id and icons, plus optional masked number, payment system and bank
 * name.
 */
package ru.rustore.sdk.pay.internal

internal data class BindingInfoDto(
    val bindingId: String,
    val bankIcon: String,
    val maskedNumber: String?,
    val paymentSystemIcon: String,
    val paymentSystem: String?,
    val bankName: String?,
)
