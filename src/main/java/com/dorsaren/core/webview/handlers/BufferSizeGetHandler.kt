/*
 * Answers the JavaScript buffer-size request asynchronously. A one-element flow calls
 * bufferSizeGetter, wraps the number in BufferSizeResult, and hands the flow with the request id
 * to asyncResult. If the getter throws, catch emits unknownError(it) in its place. flowOn runs
 * both the getter call and that catch on schedulersProvider.main.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.messages.from_js.BufferSizeGetParams
import com.dorsaren.core.webview.messages.from_js.MessageParams
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.dorsaren.core.utils.SchedulersProviderImpl

internal class BufferSizeGetHandler(
    private val bufferSizeGetter: () -> Long,
    private val schedulersProvider: SchedulersProviderImpl,
) : BaseHandler<BufferSizeGetParams>(BufferSizeGetParams::class) {

    override suspend fun doHandle(method: String, requestId: String, params: MessageParams): HandlerResult {
        return asyncResult(
            requestId,
            flow<JsonRepresented> {
                emit(BufferSizeResult(bufferSizeGetter.invoke()))
            }
                .catch {
                    emit(unknownError(it))
                }
                .flowOn(schedulersProvider.main)
        )
    }

    @JsonClass(generateAdapter = true)
    data class BufferSizeResult(val bufferSize: Long) : JsonRepresented {
        /**
         * Serializes through the adapter Moshi resolves for this class; for example, a bufferSize
         * of 4096 gives {"bufferSize":4096}.
         */
        override fun toJson(moshi: Moshi): String = moshi.adapter(BufferSizeResult::class.java).toJson(this)
    }
}
