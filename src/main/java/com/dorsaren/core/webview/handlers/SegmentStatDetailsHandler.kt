/*
 * Takes stat details sent from the page and resumes the waiting message context's continuation
 * with them, unchanged.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.StatDetails
import com.dorsaren.core.webview.messages.SendMessageContext
import kotlin.coroutines.resume
import kotlin.reflect.KClass

internal class SegmentStatDetailsHandler(kClass: KClass<StatDetails>) : BaseResolveHandler<StatDetails>(kClass) {

  override fun doHandle(
    context: SendMessageContext,
    params: StatDetails,
  ) {
    context.continuation.resume(params)
  }
}
