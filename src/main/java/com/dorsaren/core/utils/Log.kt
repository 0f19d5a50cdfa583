package com.dorsaren.core.utils

/**
 * Logcat front of the P2P core; every line goes under one tag, messages are built only when the
 * level is on.
 */
internal object Log {
    const val TAG = "TLPRT_ANDRD"

    @Volatile
    var isDebugEnabled: Boolean = false

    /** Simple name of the class that created the throwable, used as a line prefix. */
    fun getName(throwable: Throwable): String =
        throwable.stackTrace.firstOrNull()?.className?.substringAfterLast('.').orEmpty()

    inline fun d(message: () -> String) {
        if (isDebugEnabled) android.util.Log.d(TAG, "${getName(Throwable())} ${message()}")
    }

    inline fun e(message: () -> String) {
        android.util.Log.e(TAG, "${getName(Throwable())} ${message()}")
    }
}

internal fun Any.logError(message: String) {
    android.util.Log.e(Log.TAG, "${this::class.java.simpleName} $message")
}
