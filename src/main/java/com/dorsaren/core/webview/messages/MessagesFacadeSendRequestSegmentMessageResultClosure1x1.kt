/*
 * A suspending function object that sends one captured segment request over the facade's bridge
 * when invoked, ignoring its scope argument.
 */
package com.dorsaren.core.webview.messages

import com.dorsaren.core.webview.messages.to_js.SegmentRequestMessage
import kotlinx.coroutines.CoroutineScope

class MessagesFacadeSendRequestSegmentMessageResultClosure1x1(
    private val facade: MessagesFacade,
    private val message: SegmentRequestMessage
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        facade.bridge.send(message)
    }
}
