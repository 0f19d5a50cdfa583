/*
 * Answers a pending connection-id request by resuming the coroutine suspended in the
 * SendMessageContext with the connectionId carried in the params.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.messages.from_js.ConnectionIdParams
import kotlin.coroutines.resume
import kotlin.reflect.KClass

internal class GetConnectionIdHandler(kClass: KClass<*>) : BaseResolveHandler<ConnectionIdParams>(kClass) {
    public override fun doHandle(context: SendMessageContext, params: ConnectionIdParams) {
        context.continuation.resume(params.connectionId)
    }
}
