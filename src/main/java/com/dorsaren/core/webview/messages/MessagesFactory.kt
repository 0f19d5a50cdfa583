/*
 * Turns raw bridge messages into typed messages, decoding their JSON params with a parser built
 * from Moshi. Send messages are parsed under their own method name. Resolve messages are parsed
 * under the method of the stored request they answer.
 */
package com.dorsaren.core.webview.messages

import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.JsRawResolveMessage
import com.dorsaren.core.webview.JsRawSendMessage
import com.dorsaren.core.webview.JsResolveMessage
import com.dorsaren.core.webview.JsSendMessage
import com.dorsaren.core.webview.RawJsMessage
import okio.Buffer

class MessagesFactory(
    moshi: Moshi,
    val resolver: MessagesResolver
) {

    val parser = JsMessagesParamsParser(moshi)

    fun parseMessage(message: RawJsMessage): JsMessage = when (message) {
        is JsRawSendMessage -> JsSendMessage(
            method = message.method,
            requestId = message.requestId,
            params = parser.parse(message.method, Buffer().writeUtf8(message.params))
        )

        is JsRawResolveMessage -> {
            // An unknown request id throws IllegalStateException, which MappedMessageCollector
            // answers with an error reply.
            val context = resolver.resolveMessages[message.requestId]
                ?: error("No context for resolving message: $message")
            JsResolveMessage(
                context = context,
                params = parser.parse(context.message.method, Buffer().writeUtf8(message.params))
            )
        }
    }
}
