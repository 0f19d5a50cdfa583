/*
 * Base for handlers of resolve messages from JS: the message must be a JsResolveMessage whose
 * params match paramsType, and then doHandle runs with its send context. Mismatches and exceptions
 * are only logged, and a Void result with the request id is returned whether doHandle completes or
 * throws an Exception.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.JsResolveMessage
import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.messages.from_js.MessageParams
import kotlin.reflect.KClass
import kotlin.reflect.cast

internal abstract class BaseResolveHandler<T: MessageParams>(val paramsType: KClass<T>) : Handler {

    abstract fun doHandle(context: SendMessageContext, params: MessageParams)

    override suspend operator  fun invoke(message: JsMessage): HandlerResult {
        if (!(message is JsResolveMessage && paramsType.isInstance(message.params))) {
            Log.e("TLPRT_ANDRD","${getCallerName()} illegal message for handler: $message")
            return HandlerResult.Void(message.requestId)
        }
        // Exceptions are logged and not propagated.
        try {
            doHandle(message.context, paramsType.cast(message.params))
        } catch (e:Exception){
            Log.e("TLPRT_ANDRD", "${getCallerName()} ${e.detailedMessage()}")
        }
        return HandlerResult.Void(message.requestId)
    }

}
