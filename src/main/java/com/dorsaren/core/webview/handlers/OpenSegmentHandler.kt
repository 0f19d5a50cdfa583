/*
 * Resolves a segment-open request by registering a holder for the segment and answering the
 * waiting caller with a 200 response whose body streams from that segment's buffer. An already
 * registered segment id instead fails the continuation with IllegalStateException. A buffer
 * pre-opened in pendingBuffers is taken out and reused; otherwise a new SyncSegmentBuffer is
 * created. Here the requests controller and the pending-buffer map are each locked on their own
 * object around every access.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.dorsaren.core.SegmentId
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.SegmentRequestHolder
import com.dorsaren.core.webview.messages.SendMessageContext
import com.dorsaren.core.webview.params.SegmentOpenResolveResult
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import com.dorsaren.core.webview.segment_buffer.SyncSegmentBuffer
import java.net.HttpURLConnection

private const val TAG = "TLPRT_ANDRD"

internal class OpenSegmentHandler(
    private val requestHolder: RequestsControllerImpl,
    private val pendingBuffers: PendingBuffers,
    private val segmentBufferFactory: SegmentBufferFactory
) : BaseResolveHandler<SegmentOpenResolveResult>(
    SegmentOpenResolveResult::class
) {

    class OpenSegmentParams(val request: RequestInternal)

    override fun doHandle(
        context: SendMessageContext,
        params: SegmentOpenResolveResult
    ) {
        val requestContext = context.params
        val segmentId = params.segmentId
        val hasRequest =
            synchronized(requestHolder) { requestHolder.getRequestHolderBySegmentId(SegmentId(segmentId)) != null }
        if (hasRequest) {
            // Simple name of the calling class, used as a log prefix
            val className = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
            val errMessage = "request holder already contains segmentId:$segmentId"
            Log.e(TAG, "${className ?: ""} $errMessage")
            context.continuation.resumeWith(
                Result.failure(IllegalStateException("Already has request with segmentId:$segmentId"))
            )
            return
        }

        val preopenedBuffer =
            synchronized(pendingBuffers) { pendingBuffers.buffers.remove(SegmentId(segmentId)) }

        val buffer =
            preopenedBuffer ?: SyncSegmentBuffer(segmentId, segmentBufferFactory.onBufferCloseListener)
        val internalResponse = ResponseInternal(
            HttpURLConnection.HTTP_OK,
            -1, requestContext.request.uri,
            buffer.inputStream(), "", emptyMap()
        )
        val request = requestContext.request
        /**
         * The holder links the request to the same buffer the response body reads from.
         */
        val holder = SegmentRequestHolder(request, segmentId, buffer)
        synchronized(requestHolder) {
            requestHolder.add(holder)
        }

        /**
         * The caller is resumed only after the holder has been added.
         */
        context.continuation.resumeWith(Result.success(internalResponse))
    }
}
