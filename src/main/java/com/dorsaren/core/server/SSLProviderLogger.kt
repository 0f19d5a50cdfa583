package com.dorsaren.core.server

import android.util.Log

// Inlined so that the first stack frame belongs to the caller.
internal inline fun Any.logError(message: String) {
    // With the function inlined, the first frame is the calling method.
    val element = Throwable().stackTrace.firstOrNull()
    val className = element?.className
    // Without a className the tag is empty and the message starts with a space.
    val tag = className?.substringAfterLast(className)
    Log.e("TLPRT_ANDRD", (tag ?: "") + ' ' + message)
}
