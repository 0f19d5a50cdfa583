/*
 * Reassembles segment payloads that arrive split across binary frames, keeping one buffer per
 * segment id until a frame marks the end. It then hands the whole payload to the waiting request
 * or parks it in the pending buffers.
 */
package com.dorsaren.core.server

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsControllerImpl
import okio.Buffer
import java.io.IOException
import java.util.HashMap

internal class SegmentFramesCollector(
    private val requestsController: RequestsControllerImpl,
    private val pendingBuffers: PendingBuffers
) {
    private val segmentsData = HashMap<SegmentId, Buffer>()

    @Synchronized
    @Throws(IOException::class)
    fun collectInternal(data: BinaryData) {
        val source = data.source
        val id = SegmentId.createFromSource(source)
        val flag = source.readByte().toInt()

        val dataBuffer = segmentsData.getOrPut(id, ::Buffer).apply { writeAll(source) }
        // Bit 7 of the flag marks the last frame: readByte is signed, so 0x80 becomes -128, and
        // (-128 ushr 7) and 1 gives 1, while 0x7F gives 0.
        if (((flag ushr 7) and 0x1) == 1) {
            pushSegmentData(segmentId = id, dataBuffer)
            segmentsData.remove(id)
        }
    }

    private fun pushSegmentData(segmentId: SegmentId, dataBuffer: Buffer) {
        requestsController.getRequestBuffer(segmentId)?.let { it.write(dataBuffer) } ?: synchronized(pendingBuffers) {
            pendingBuffers.buffers.getOrPut(segmentId) { pendingBuffers.segmentBufferFactory.createBuffer(segmentId) }.write(dataBuffer)
        }
    }
}
