package ru.rustore.sdk.pay.internal

internal interface ResetTarget {
    fun reset()
}
