/*
 * Routes messages from the web view to native handlers by method name and publishes their replies
 * on one shared stream. Dispatch sends each message to one of two internal flows, one for segment
 * methods and one for the rest. Each flow has its own collector, so a slow handler in one flow
 * does not hold up the other. In both flows, a handler result becomes zero or more replies, and
 * those replies are merged into the results stream.
 */
package com.dorsaren.core.webview.messages

import android.util.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.NativeResolveMessage
import com.dorsaren.core.webview.handlers.Handlers
import com.dorsaren.core.webview.handlers.HandlerResult
import com.dorsaren.core.webview.handlers.unknownError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.dorsaren.core.utils.SchedulersProviderImpl

internal class MessagesDispatcher(private val handlers: Handlers, schedulersProvider: SchedulersProviderImpl) {

    /**
     * The SupervisorJob means that if one collector coroutine fails, the other keeps running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("MessagesDispatcher"))

    /**
     * Replies go into a buffer of 100 when no subscriber is ready yet, and the collector only
     * suspends once the buffer is full.
     */
    private val _results = MutableSharedFlow<NativeResolveMessage>(extraBufferCapacity = 100)
    internal val results: SharedFlow<NativeResolveMessage> = _results

    // Handles every message posted to the returned flow and forwards the outcome to _results.
    private fun createFlow(): MutableSharedFlow<JsMessage> {
        // This flow has no buffer, so emit waits until the collector takes the message. Map
        // handles messages one at a time, so each handler finishes before the next one starts.
        val flow = MutableSharedFlow<JsMessage>()
        scope.launch {
            flow.map { message ->
                try {
                    handleMessage(message)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling the scope stops the collector
                    // rather than being reported as a handler error.
                    throw e
                } catch (e: Exception) {
                    Log.e("TLPRT_ANDRD", "${message.method} ${e.detailedMessage()}")
                    // A failing handler still gets a reply for its requestId, so the web view is
                    // not left waiting.
                    HandlerResult.Error(
                        message.requestId,
                        NativeResolveMessage(
                            message.requestId,
                            unknownError("Handler for ${message.method} failed")
                        )
                    )
                }
            }
                .flatMapMerge { future -> handleResult(future) }
                .catch { throwable ->
                    val className = throwable.stackTrace.firstOrNull()?.className?.let { it.substringAfterLast(it) }
                    Log.e("TLPRT_ANDRD", "${className ?: ""} ${throwable.detailedMessage()}")
                }
                .collect(_results)
        }
        return flow
    }

    /**
     * These lines must come after scope and _results, because createFlow uses both while the
     * object is being built.
     */
    private val segmentsFlow: MutableSharedFlow<JsMessage> = createFlow()
    private val defaultFlow: MutableSharedFlow<JsMessage> = createFlow()

    // Segment methods ("segment.*") go to their own flow, every other method to the default one.
    suspend fun dispatch(message: JsMessage) {
        (if (message.method.startsWith("segment.")) segmentsFlow else defaultFlow).emit(message)
    }

    private suspend fun handleMessage(message: JsMessage): HandlerResult {
        // The handler is found by the exact method name. For example, an unknown method still gets
        // an Error reply with its requestId.
        return handlers.handlers[message.method]?.invoke(message)
            ?: HandlerResult.Error(
                message.requestId,
                NativeResolveMessage(
                    message.requestId,
                    unknownError("No handler for ${message.method}")
                )
            )
    }

    private fun handleResult(result: HandlerResult): Flow<NativeResolveMessage> {
        return flow {
            // A Void result emits nothing, so no reply is sent, while an Async result can send
            // several replies.
            when (result) {
                is HandlerResult.Sync -> emit(result.result)

                is HandlerResult.Async -> emitAll(result.result)

                is HandlerResult.Error -> emit(result.error)

                is HandlerResult.Void -> Unit
            }
        }
    }

}
