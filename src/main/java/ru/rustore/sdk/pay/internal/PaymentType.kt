package ru.rustore.sdk.pay.internal

/**
 * The way a payment is made.
 */
internal interface PaymentType
