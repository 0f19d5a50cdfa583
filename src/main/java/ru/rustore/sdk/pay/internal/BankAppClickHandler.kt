package ru.rustore.sdk.pay.internal

/**
 * Called when a row of the bank app list is clicked.
 */
internal fun interface BankAppClickHandler {
    fun invoke(item: BankAppItem)
}
