package ru.rustore.sdk.pay.internal

internal interface ErrorHandler {
    fun handle(error: Throwable)
}
