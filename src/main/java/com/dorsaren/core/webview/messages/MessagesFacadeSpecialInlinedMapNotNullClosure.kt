/*
 * A Flow of parsed messages over a raw message flow. Collecting it collects the source through
 * MappedMessageCollector, which drops messages that fail to parse.
 */
package com.dorsaren.core.webview.messages

import com.dorsaren.core.webview.JsMessage
import com.dorsaren.core.webview.RawJsMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessagesFacadeSpecialInlinedMapNotNullClosure(
    private val source: Flow<RawJsMessage>,
    private val facade: MessagesFacade
) : Flow<JsMessage> {

    override suspend fun collect(collector: FlowCollector<JsMessage>) {
        source.collect(MappedMessageCollector(collector, facade))
    }
}
