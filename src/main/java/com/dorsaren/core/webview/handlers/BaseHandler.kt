/*
 * Base for handlers that check a JS message's params against an expected type before calling the
 * subclass's doHandle, turning a type mismatch or a thrown Exception into an error result. The
 * companion builds the three result kinds, each pairing the request id with a NativeResolveMessage
 * or with a flow of them.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeResolveMessage
import com.dorsaren.core.webview.messages.from_js.MessageParams
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.reflect.cast
import kotlinx.coroutines.flow.Flow

internal abstract class BaseHandler<T: MessageParams>(val paramsType: KClass<T>) : Handler {

    companion object {

        fun syncResult(requestId: String, result: JsonRepresented) =
            HandlerResult.Sync(requestId, NativeResolveMessage(requestId, result))

        fun asyncResult(requestId: String, result: Flow<JsonRepresented>) =
            HandlerResult.Async(requestId, AsyncResultFlow(requestId, result))

        fun errorResult(requestId: String, error: JsHandlerError) =
            HandlerResult.Error(requestId, NativeResolveMessage(requestId, error))

    }

    @Throws(IOException::class)
    abstract suspend fun doHandle(messageType: String, requestId: String, params: MessageParams): HandlerResult

    override suspend operator fun invoke(message: JsMessage) =
        if (!paramsType.isInstance(message.params)) {
            // Code 1003 is returned when the params are not of paramsType, and the reason text
            // names the message's method.
            errorResult(
                message.requestId,
                JsHandlerError(code = 1003, reason = "No handler for messageType:${message.method}")
            )
        } else {
            try {
                // The cast cannot fail here because isInstance was checked just above.
                doHandle(message.method, message.requestId, paramsType.cast(message.params))
            } catch (e: Exception) {
                errorResult(message.requestId, e.unknownError())
            }
        }

}
