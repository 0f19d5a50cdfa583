package ru.rustore.sdk.pay.internal

internal interface Reporter {
    fun report(throwable: Throwable)
}
