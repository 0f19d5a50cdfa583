package ru.rustore.sdk.pay.internal

internal interface ErrorReporter {
    fun report(throwable: Throwable)
}
