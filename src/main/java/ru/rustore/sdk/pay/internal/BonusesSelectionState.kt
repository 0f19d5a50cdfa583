package ru.rustore.sdk.pay.internal

/**
 * Whether bonuses are spent on a purchase.
 */
internal enum class BonusesSelectionState {
    SELECTED,
    NOT_SELECTED,
}
