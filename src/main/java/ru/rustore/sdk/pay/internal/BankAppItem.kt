package ru.rustore.sdk.pay.internal

/**
 * A row of the bank app list.
 */
internal interface BankAppItem
