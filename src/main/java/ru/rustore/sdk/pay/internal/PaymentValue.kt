package ru.rustore.sdk.pay.internal

internal data class PaymentValue(val value: String)
