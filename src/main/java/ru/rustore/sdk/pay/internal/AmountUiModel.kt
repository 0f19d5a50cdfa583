package ru.rustore.sdk.pay.internal

/**
 * The price texts of the pay sheet; discountValue and bonusValue are null when not shown.
 */
internal data class AmountUiModel(
    val isActualPrice: Boolean,
    val priceOld: String,
    val discountValue: String?,
    val bonusValue: String?,
    val priceFinal: String,
)
