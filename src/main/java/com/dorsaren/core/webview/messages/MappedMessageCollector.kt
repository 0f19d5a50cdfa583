/*
 * Parses each raw bridge message through the facade's factory and passes only successful results
 * to the downstream collector. A parse failure is answered over the bridge with an error reply
 * carrying the same request id.
 */
package com.dorsaren.core.webview.messages

import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.NativeResolveMessage
import com.dorsaren.core.webview.RawJsMessage
import com.dorsaren.core.webview.handlers.unknownError
import kotlinx.coroutines.flow.FlowCollector

class MappedMessageCollector<T>(
    private val downstream: FlowCollector<JsMessage>,
    private val facade: MessagesFacade
) : FlowCollector<T> {

    // Messages that fail to parse are answered with an error and not passed on
    override suspend fun emit(value: T) {
        value as RawJsMessage
        val message = try {
            try {
                facade.messagesFactory.parseMessage(value)
            } catch (e: Exception) {
                // Wrapping the cause keeps the raw message with the error before the outer catch
                // turns it into the reply.
                throw MessageParsingException(value, e)
            }
        } catch (e: Exception) {
            facade.bridge.send(NativeResolveMessage(value.requestId, e.unknownError()))
            null
        } ?: return

        downstream.emit(message)
    }
}
