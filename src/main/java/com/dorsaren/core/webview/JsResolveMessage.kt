/*
 * JsMessage that stores only params and reads method and requestId on each access from the message
 * held by its SendMessageContext.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.messages.from_js.MessageParams

class JsResolveMessage(
    val context: SendMessageContext,
    override val params: MessageParams,
) : JsMessage {

    override val method: String
        get() = context.message.method
    override val requestId: String
        get() = context.message.requestId

}
