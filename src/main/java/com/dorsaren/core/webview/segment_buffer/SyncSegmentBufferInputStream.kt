package com.dorsaren.core.webview.segment_buffer

import android.util.Log

import com.dorsaren.core.utils.detailedMessage

import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException

import okhttp3.internal.closeQuietly

/**
 * InputStream from the buffer, the buffer for which is filled incrementally with incoming data.
 * The data becomes available only when the connection is completed.
 * Before completion, all read operations are blocked, and they are not thread-safe,
 * so InputStream and its read operations should be used only in one thread.
 */
internal class SyncSegmentBufferInputStream(private val buffer: SyncSegmentBuffer) : InputStream() {

    // Opened lazily on first use
    private val source: InputStream by lazy { buffer.getSource().inputStream() }

    /**
     * @throws InterruptedIOException if the thread is interrupted while waiting
     */
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun read(): Int {
        // Fast path: the buffer is already completed
        if (buffer.isCompleted) {
            // The pending error is cleared before it is thrown, so it surfaces on one read only
            // and later reads fall through to the source.
            val pendingError = buffer.pendingError
            buffer.pendingError = null
            if (pendingError != null) throw pendingError
            return source.read()
        }

        // Buffer is not yet completed, wait happens on the locked object
        synchronized(buffer.lock) {
            // Looping guards against spurious wakeups and against a completion that was never
            // signalled; each wait is capped at READ_WAIT_TIME_MS before the flag is checked
            // again.
            while (!buffer.isCompleted) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    (buffer.lock as Object).wait(READ_WAIT_TIME_MS)
                } catch (e: InterruptedException) {
                    // The thread waiting for the buffer completion is interrupted, so we stop.
                    logError("error wait completion ${buffer.isCompleted}: ${e.detailedMessage()}")
                    // The interrupt becomes an InterruptedIOException so callers that only handle
                    // IOException still see it.
                    throw InterruptedIOException(e.detailedMessage())
                }
            }
        }

        // The buffer is completed now
        val pendingError = buffer.pendingError
        buffer.pendingError = null
        if (pendingError != null) throw pendingError
        return source.read()
    }

    /**
     * Closes the stream and reports to the listener whether it was read to the end.
     */
    override fun close() {
        // The listener is fetched before the source is closed, because available() must run while
        // the source is still open.
        val onPlayerStreamCloseListener = buffer.onPlayerStreamCloseListener

        // No bytes left unread means the stream was fully consumed; a failing available() counts
        // as 0, i.e. fully read.
        val availableBytes = @Suppress("TooGenericExceptionCaught") try {
            source.available()
        } catch (e: IOException) {
            logError("Error when player close stream: ${e.detailedMessage()}")
            0
        }

        source.closeQuietly()

        // The second argument is true when nothing remained unread at close.
        onPlayerStreamCloseListener.reportStreamClosed(buffer.segmentId, availableBytes <= 0)
    }

    private fun logError(message: String) {
        // The log tag is the simple name of the class that created the Throwable.
        val tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.').orEmpty()
        Log.e("TLPRT_ANDRD", "$tag $message")
    }

    companion object {
        /**
         * How much to wait the buffer completion until looping again the isCompleted status.
         * The exception is thrown only if the thread is interrupted.
         */
        private const val READ_WAIT_TIME_MS = 100L
    }
}
