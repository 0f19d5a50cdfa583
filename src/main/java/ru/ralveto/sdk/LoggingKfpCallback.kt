package ru.ralveto.sdk

import ru.ralveto.sdk.log.GidLogger

/**
 * Callback с логом. Пишет в лог активацию KFP и передаёт результат в исходный callback.
 *
 * @param callback исходный callback
 */
class LoggingKfpCallback(
    private val callback: GidSdkCallback
) : (Boolean, Throwable?) -> Unit {

    override fun invoke(success: Boolean, throwable: Throwable?) {
        // The log line is written before the callback, and it is written even when success is
        // false.
        GidLogger.d("KFP activated")
        callback.invoke(success, throwable)
    }
}
