/*
 * Completes a pending send by resuming its suspended continuation with the incoming params, cast
 * to StatTotalResult; params of any other type make the cast throw.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.StatTotalResult
import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.messages.from_js.MessageParams
import kotlin.coroutines.resume
import kotlin.reflect.KClass

internal class SegmentStatTotalsHandler: BaseResolveHandler<StatTotalResult> {
  constructor(kClass: KClass<StatTotalResult>) : super(kClass)

  override fun doHandle(context: SendMessageContext, params: MessageParams) {
    context.continuation.resume(params as StatTotalResult)
  }
}
