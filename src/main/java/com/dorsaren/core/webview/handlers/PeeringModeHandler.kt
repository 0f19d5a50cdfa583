/*
 * Resumes the suspended call held in the send context with the peering mode carried by the resolve
 * params.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.PeeringModeResolveParams
import kotlin.coroutines.resume
import kotlin.reflect.KClass

internal class PeeringModeHandler(kc: KClass<PeeringModeResolveParams>) :
    BaseResolveHandler<PeeringModeResolveParams>(kc) {
    override fun doHandle(context: SendMessageContext, params: MessageParams) {
        val modeParams = params as PeeringModeResolveParams
        // Resuming a continuation twice throws IllegalStateException, so each context expects one
        // reply.
        context.continuation.resume(modeParams.mode)
    }
}
