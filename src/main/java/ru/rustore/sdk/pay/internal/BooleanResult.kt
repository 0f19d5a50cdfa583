package ru.rustore.sdk.pay.internal

data class BooleanResult(val value: Boolean)
