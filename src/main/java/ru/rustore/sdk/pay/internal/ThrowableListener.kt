package ru.rustore.sdk.pay.internal

internal interface ThrowableListener {
    fun handleError(error: Throwable)
}
