package ru.rustore.sdk.pay.internal

/**
 * The bonus choice sent with a discount request; its name is the value sent.
 */
internal enum class BonusState {
    SELECTED,
    NOT_SELECTED,
}
