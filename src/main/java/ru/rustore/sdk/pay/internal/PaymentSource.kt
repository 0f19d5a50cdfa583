package ru.rustore.sdk.pay.internal

/**
 * Where a payment was started from.
 */
internal interface PaymentSource
