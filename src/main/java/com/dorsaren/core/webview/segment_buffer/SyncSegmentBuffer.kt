package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.webview.WebViewFacade
import java.io.IOException
import okio.Buffer
import okio.BufferedSource

/**
 * Collects one segment as it arrives (from the node or a peer). Readers of inputStream() block until
 * close() or writeError() completes the buffer; an error is then thrown to the reader once.
 */
internal class SyncSegmentBuffer(
    val segmentId: String,
    val onPlayerStreamCloseListener: WebViewFacade,
) : SegmentBuffer {

    val lock = Any()

    private val data = Buffer()

    @Volatile
    var isCompleted: Boolean = false
        private set

    @Volatile
    var pendingError: IOException? = null

    override fun writeError(e: Exception) {
        synchronized(lock) {
            pendingError = e as? IOException ?: IOException(e)
            complete()
        }
    }

    override fun write(input: BufferedSource): Long = synchronized(lock) {
        data.writeAll(input)
    }

    override fun close() {
        synchronized(lock) { complete() }
    }

    private fun complete() {
        isCompleted = true
        (lock as Object).notifyAll()
    }

    override fun inputStream(): SyncSegmentBufferInputStream = SyncSegmentBufferInputStream(this)

    override fun getSource(): BufferedSource = data
}
