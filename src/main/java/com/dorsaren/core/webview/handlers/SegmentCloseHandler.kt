/*
 * Records that JS closed a segment and replies at once with empty JSON; the buffer is closed and
 * the holder removed only when the player side has closed too.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.SegmentCloseParams

internal class SegmentCloseHandler(
    val requestsController: RequestsControllerImpl,
) : BaseHandler<SegmentCloseParams>(SegmentCloseParams::class) {

    override suspend fun doHandle(
        method: String,
        requestId: String,
        params: MessageParams,
    ): BaseMessage {
        val segmentId = (params as SegmentCloseParams).segmentId
        // Locking on the controller keeps the lookup, flag update and removal together against
        // code locking the same object.
        synchronized(requestsController) {
            val holder = requestsController.getRequestHolderBySegmentId(segmentId)
            // An unknown segment id changes nothing.
            if (holder != null) {
                if (holder.isPlayerClosed) {
                    holder.segmentBuffer.close()
                }
                holder.isJsClosed = true
                if (holder.isPlayerClosed) {
                    requestsController.requests.remove(holder)
                }
            }
        }
        return syncResult(requestId, EmptyJson)
    }
}
