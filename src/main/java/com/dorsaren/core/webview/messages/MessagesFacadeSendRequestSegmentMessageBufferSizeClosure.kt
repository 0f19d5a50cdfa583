/*
 * Reads the buffer size from the facade's getter as a Long. If the getter throws or returns
 * something other than a Number, it logs the error and returns 0.
 */
package com.dorsaren.core.webview.messages

import android.util.Log
import com.dorsaren.core.utils.detailedMessage
import kotlinx.coroutines.CoroutineScope

class MessagesFacadeSendRequestSegmentMessageBufferSizeClosure(
    private val facade: MessagesFacade
) : suspend (CoroutineScope) -> Long {

    override suspend fun invoke(scope: CoroutineScope): Long = try {
        (facade.bufferSizeGetter.invoke() as Number).toLong()
    } catch (e: Exception) {
        val className = Throwable().stackTrace.firstOrNull()?.className
        val tag = className?.substringAfterLast(className)
        Log.e("TLPRT_ANDRD", (tag ?: "") + ' ' + "get buffer size error: " + e.detailedMessage())
        0L
    }
}
