/*
 * Provides analytics and logging entry points whose bodies do nothing: every method ignores its
 * arguments and returns Unit.
 */
package ru.valvonex.utils

import android.os.Bundle

object Analytics {

    @JvmStatic
    fun nonFatal(throwable: Throwable?): Unit = Unit

    @JvmStatic
    fun customEvent(name: String?, values: Bundle?): Unit = Unit
    @JvmStatic
    fun customEvent(name: String?, vararg keyValues: Any): Unit = Unit

    @JvmStatic
    fun logcat(message: String?): Unit = Unit

    @JvmStatic
    fun applyParameters(parameters: Iterable<Map.Entry<String, String>>): Unit = Unit
}
