package ru.welsavia.channelone.tv1player.util

import android.util.Log

/**
 * Logcat front of the player kit: every line goes under the tag set by setTag, prefixed by the
 * caller's own tag where one is given.
 */
object Loggi : Logger {

    private var tag: String = "Valvoro"

    @JvmStatic
    fun setTag(tag: String) {
        this.tag = tag
    }

    private fun line(subTag: String?, message: String?) =
        if (subTag == null) message.toString() else "$subTag: $message"

    fun v(subTag: String, message: String?) { Log.v(tag, line(subTag, message)) }

    fun i(message: String?) { Log.i(tag, line(null, message)) }

    fun d(message: String?) { Log.d(tag, line(null, message)) }

    override fun d(subTag: String, message: String?) { Log.d(tag, line(subTag, message)) }

    fun d(subTag: String, message: () -> String) { Log.d(tag, line(subTag, message())) }

    fun w(message: String?) { Log.w(tag, line(null, message)) }

    override fun w(subTag: String, message: String?) { Log.w(tag, line(subTag, message)) }

    fun e(message: String?) { Log.e(tag, line(null, message)) }

    fun e(throwable: Throwable?) { Log.e(tag, throwable?.message.toString(), throwable) }

    override fun e(subTag: String, message: String?) { Log.e(tag, line(subTag, message)) }

    override fun e(message: String?, throwable: Throwable?) { Log.e(tag, message, throwable) }

    fun e(subTag: String, message: String?, throwable: Throwable?) { Log.e(tag, line(subTag, message), throwable) }

    fun e(throwable: Throwable?, message: () -> String) { Log.e(tag, message(), throwable) }

    fun e(throwable: Throwable?, message: String?) { Log.e(tag, message.toString(), throwable) }
}
