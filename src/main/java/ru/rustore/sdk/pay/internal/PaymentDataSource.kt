package ru.rustore.sdk.pay.internal

/**
 * Source of payment data.
 */
internal interface PaymentDataSource
