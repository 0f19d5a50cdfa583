/*
 * Pairs pending requests with segment ids and hands each request its response once the segment's
 * bytes arrive. getResponse registers a holder with an empty id and suspends on its channel.
 * openSegment later finds that holder by URI and gives it an id. writeSegmentData or
 * writeSegmentDataQuiet then reads the whole source, stores a copy in SegmentsStorage and sends
 * the response, waking the caller. The holder list is guarded by the facade's own monitor, and
 * release closes every channel.
 */
package com.dorsaren.core.webview

import android.net.Uri
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import okio.Buffer
import okio.BufferedSource

class SegmentsRequestsFacade(
    private val scope: CoroutineScope,
    private val storage: SegmentsStorage
) {

    data class SegmentHolder(
        val requestInternal: RequestInternal,
        val segmentId: String,
        val responseChannel: Channel<ResponseInternal>
    )

    private val segments = mutableListOf<SegmentHolder>()

    data class SegmentReadMetrics(
        val size: Long,
        val ttfb: Long,
        val ttlb: Long
    )

    fun getRequestBySegmentId(segmentId: String): RequestInternal? {
        Log.d { "get request by segmentId: $segmentId" }

        return getHolderBySegmentId(segmentId)?.requestInternal
    }

    fun openSegment(uri: Uri, segmentId: String) {
        Log.d { "open segment segmentId: $segmentId uri: $uri" }

        synchronized(this) {
            // Only the first holder with a matching URI is renamed, and no match means nothing
            // happens. Because holders are immutable, a renamed copy replaces the old one at the
            // end of the list.
            val holder = segments.firstOrNull { it.requestInternal.uri == uri } ?: return

            segments.remove(holder)
            segments.add(holder.copy(segmentId = segmentId))
        }
    }

    suspend fun getResponse(requestInternal: RequestInternal): ResponseInternal {
        // The segment id stays empty until openSegment matches this request's URI.
        val holder = SegmentHolder(requestInternal, "", Channel(1))

        synchronized(this) {
            segments.add(holder)
        }

        // first() takes one response and then cancels the flow, which also consumes the channel.
        // If release closes the channel before any response arrives, first() throws
        // NoSuchElementException.
        return holder.responseChannel
            .consumeAsFlow()
            .first()
    }

    fun writeSegmentData(
        startTimestamp: Long,
        segmentId: String,
        source: BufferedSource
    ): SegmentReadMetrics {
        // This throws if openSegment has not yet given any holder this id.
        val holder = getHolderBySegmentId(segmentId) ?: throw IllegalStateException("No such segment request with segmentId: $segmentId")
        val stat = SegmentLoadMetricsContext()
        var firstByte = true
        var totalSize = 0
        val sharedBuffer = Buffer()

        stat.onInitRead(startTimestamp)

        // Reads 4096-byte chunks until read returns -1, and a read of 0 bytes simply repeats the
        // loop. For example, 10000 bytes may arrive as 4096, 4096 and 1808, giving a totalSize of
        // 10000.
        while (true) {
            val buffer = ByteArray(4096)
            val bytesRead = source.read(buffer)

            if (bytesRead > 0) {
                sharedBuffer.write(buffer, 0, bytesRead)

                totalSize += bytesRead

                if (firstByte) {
                    firstByte = false

                    stat.onFirstBytes()
                }
            }

            if (bytesRead == -1) {
                break
            }
        }

        stat.onLoadingEnd(totalSize.toLong())

        // Storage gets a copy, so its reader and the response stream each consume their own bytes.
        storage.putData(segmentId, sharedBuffer.copy())

        // sizeKb receives the raw byte count, such as 10000 in the example above.
        val response = ResponseInternal(
            requestUri = holder.requestInternal.uri,
            inputStream = sharedBuffer.inputStream(),
            sizeKb = totalSize,
            headers = emptyMap()
        )

        // The channel buffers one response, so trySend succeeds whether or not getResponse is
        // already waiting.
        holder.responseChannel.trySend(response)

        return stat.stat
    }

    fun writeSegmentDataQuiet(
        segmentId: String,
        source: BufferedSource
    ) {
        val holder = getHolderBySegmentId(segmentId) ?: throw IllegalArgumentException("No such segment request with segmentId: $segmentId")

        val sharedBuffer = Buffer()
        // Drains the source in one call and records no timing metrics.
        sharedBuffer.writeAll(source)

        storage.putData(segmentId, sharedBuffer.copy())

        val response = ResponseInternal(
            requestUri = holder.requestInternal.uri,
            inputStream = sharedBuffer.inputStream(),
            sizeKb = sharedBuffer.size.toInt(),
            headers = emptyMap()
        )

        holder.responseChannel.trySend(response)
    }

    fun removeRequest(segmentId: String) {
        synchronized(this) {
            // Removes every holder with this id, but does not close its channel, so a waiting
            // getResponse is not woken.
            segments.removeAll { it.segmentId == segmentId }
        }
    }

    fun release() {
        synchronized(this) {
            // Closing the channels ends any suspended getResponse with an exception instead of
            // leaving it waiting.
            segments.forEach { it.responseChannel.close() }
            segments.clear()
        }
    }

    /**
     * This locks the same instance as the synchronized blocks above, so lookups see consistent
     * updates.
     */
    @Synchronized
    private fun getHolderBySegmentId(segmentId: String) = segments.firstOrNull { it.segmentId == segmentId }

    class SegmentLoadMetricsContext() {

        private var startTimestamp: Long = 0
        private var firstBytesTimestamp: Long = 0
        private var lastByteTimeStamp: Long = 0
        private var size: Long = 0

        fun onInitRead(startTimestamp: Long) {
            this.startTimestamp = startTimestamp
        }

        fun onFirstBytes() {
            firstBytesTimestamp = System.currentTimeMillis()
        }

        fun onLoadingEnd(size: Long) {
            this.size = size
            this.lastByteTimeStamp = System.currentTimeMillis()
        }

        /**
         * Times are milliseconds measured from startTimestamp. For example, a start of 1000, first
         * bytes at 1040 and the end at 1300 give a ttfb of 40 and a ttlb of 300.
         */
        val stat: SegmentReadMetrics
            get() = SegmentReadMetrics(
                size = size,
                ttfb = firstBytesTimestamp - startTimestamp,
                ttlb = lastByteTimeStamp - startTimestamp
            )
    }
}
