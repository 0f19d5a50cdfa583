/*
 * Adapts a TeleportApi to ExoPlayer's DataSource contract. open builds a TeleportRequest from the
 * DataSpec (method, headers, byte range), executes it, and records the response and how many bytes
 * to serve. read drains the response stream up to that count, and close releases the response and
 * resets all state. Calls must therefore run open, then read, then close. Failures in open are
 * logged and rethrown as a DataSourceException carrying a network error code.
 */
package com.dorsaren.sdk

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.dorsaren.core.TeleportApi
import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.TeleportRequest.HttpMethod
import com.dorsaren.core.TeleportResponse
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException

internal class TeleportDataSource(
    private val teleportApi: TeleportApi,
) : BaseDataSource(true) {
    private var currentResponse: TeleportResponse? = null
    private var bytesRead: Int = 0
    private var bytesToRead: Int = 0
    /**
     * Set only after transferStarted, so close reports transferEnded only for a transfer that
     * actually started.
     */
    private var opened: Boolean = false

    @Throws(DataSourceException::class)
    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)

        val request: TeleportRequest = createTeleportRequest(dataSpec = dataSpec)

        try {
            val response: TeleportResponse = teleportApi.execute(teleportRequest = request)
            currentResponse = response

            transferStarted(dataSpec)
            opened = true

            // The requested length wins, then the server's content length, otherwise unset; for
            // example, a requested length of 500 against a content length of 2000 yields 500.
            bytesToRead = response.contentLength.let { contentLength ->
                dataSpec.length
                    .takeIf { it != C.LENGTH_UNSET.toLong() }?.toInt()
                    ?: contentLength.takeIf { it != C.LENGTH_UNSET }
                    ?: C.LENGTH_UNSET
            }
        } catch (exception: Exception) {
            android.util.Log.e(
                "TLPRT_ANDRD",
                "${Log.getName(Throwable())}:${Thread.currentThread().name} ${exception.detailedMessage()}"
            )
            // Rethrows as a DataSourceException, so opened stays false and no transfer start is
            // reported.
            throwOpenTypeError(exception)
        }
        // Returns C.LENGTH_UNSET when neither the request nor the response gave a length.
        return bytesToRead.toLong()
    }

    override fun close() {
        try {
            currentResponse?.close()
        } catch (exception: Exception) {
            android.util.Log.e(
                "TLPRT_ANDRD",
                "${Log.getName(Throwable())}:${Thread.currentThread().name} " +
                    "close current response error: ${exception.detailedMessage()}"
            )
        }
        // Resetting lets the same instance be opened again with fresh counters.
        currentResponse = null
        bytesRead = 0
        bytesToRead = 0
        if (opened) {
            opened = false
            transferEnded()
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Reading before open or after close throws, because no response is held.
        val responseStream: InputStream = currentResponse?.stream ?: throw DataSourceException(1)

        val videoChunkLength: Int = with(receiver = length) {
            // Caps the chunk to what remains; with bytesToRead 500, bytesRead 480 and length 4096,
            // only 20 bytes are requested.
            if (bytesToRead != C.LENGTH_UNSET) minOf(a = this, b = bytesToRead - bytesRead)
            else length
        }
        // This is checked before length == 0, so once every expected byte has been delivered, end
        // of input is reported even for a zero-length read.
        if (videoChunkLength == 0) {
            return C.RESULT_END_OF_INPUT
        } else if (length == 0) {
            return 0
        }

        val read: Int = responseStream.read(buffer, offset, videoChunkLength)
        // The stream's -1 end marker is translated to ExoPlayer's end-of-input constant.
        return if (read == -1) {
            C.RESULT_END_OF_INPUT
        } else {
            bytesRead += read
            bytesTransferred(read)
            read
        }
    }

    override fun getUri(): Uri? {
        return currentResponse?.uri
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return currentResponse?.headers ?: emptyMap()
    }

    private fun createTeleportRequest(dataSpec: DataSpec): TeleportRequest {
        return TeleportRequest(
            uri = dataSpec.uri,
            httpMethod = getHttpMethod(dataSpec = dataSpec),
            headers = dataSpec.httpRequestHeaders,
            range = getRange(dataSpec = dataSpec),
        )
    }

    private fun getHttpMethod(dataSpec: DataSpec): HttpMethod {
        return when (dataSpec.httpMethod) {
            // A POST without a body is sent with an empty body.
            DataSpec.HTTP_METHOD_POST -> HttpMethod.Post(requestBody = dataSpec.httpBody ?: ByteArray(0))
            DataSpec.HTTP_METHOD_HEAD -> HttpMethod.Head
            else -> HttpMethod.Get
        }
    }

    private fun getRange(dataSpec: DataSpec): LongRange? {
        // A range is sent only for a nonzero start; position 100 with length 50 gives 100..149,
        // and an unset length gives an open range ending at Long.MAX_VALUE.
        return if (dataSpec.position > 0)
            LongRange(
                start = dataSpec.position,
                endInclusive = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.position + dataSpec.length - 1
                else Long.MAX_VALUE,
            )
        else null
    }

    private fun throwOpenTypeError(exception: Exception): Nothing {
        val errorCode = getErrorCode(exception)
        val message = getMessage(exception)
        throw DataSourceException(message, exception, errorCode)
    }

    private fun getErrorCode(exception: Exception): Int {
        // Only the cause is inspected, so a SocketTimeoutException thrown directly maps to
        // connection failed.
        if (exception.cause is SocketTimeoutException) {
            return PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        } else {
            return PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
        }
    }

    private fun getMessage(exception: Exception): String? {
        // The cause's message is preferred whenever a cause exists, even if that message is null.
        return if (exception.cause != null) {
            exception.cause?.message
        } else {
            exception.message
        }
    }
}
