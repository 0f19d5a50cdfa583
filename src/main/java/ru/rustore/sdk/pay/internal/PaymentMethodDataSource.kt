package ru.rustore.sdk.pay.internal

/**
 * Source of the payment methods.
 */
internal interface PaymentMethodDataSource
