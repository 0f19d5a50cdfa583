/*
 * Pairs a segment request sent to the page with the suspended continuation awaiting its reply and
 * optional open-segment params.
 */
package com.dorsaren.core.webview.messages

import com.dorsaren.core.webview.handlers.OpenSegmentHandler
import com.dorsaren.core.webview.messages.to_js.SegmentRequestMessage
import kotlinx.coroutines.CancellableContinuation

internal class SendMessageContext(
    val message: SegmentRequestMessage,
    val continuation: CancellableContinuation<*>,
    val params: OpenSegmentHandler.OpenSegmentParams?
)
