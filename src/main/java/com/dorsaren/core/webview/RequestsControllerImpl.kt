/*
 * Tracks active segment requests in a list and finds a request's buffer by segment id.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer

internal class RequestsControllerImpl(
    internal val remoteConfig: RemoteConfig,
    private val onAbortSegmentListener: WebViewFacade
) {
    internal val requests = ArrayList<SegmentRequestHolder>(4)

    /**
     * Locked on this instance; returns null when no request in the list has that segment id.
     */
    @Synchronized
    fun getRequestBuffer(segmentId: SegmentId) : SegmentBuffer? =
        getRequestHolderBySegmentId(segmentId)?.segmentBuffer

    /**
     * This lookup is not synchronized itself, and it returns the first matching holder or null.
     */
    fun getRequestHolderBySegmentId(segmentId: SegmentId) =
        requests.firstOrNull { it.segmentId == segmentId }

}
