package ru.ralveto.sdk.log

interface ILogger {
    fun d(tag: String, message: String)
    fun e(tag: String, message: String)
    fun e(tag: String, message: String, error: Throwable)
}
