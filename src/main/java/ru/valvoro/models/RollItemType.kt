package ru.valvoro.models

/**
 * Roll item's type
 */
enum class RollItemType {
    promo,
    com,
    prog,
    notSupported
}
