package com.dorsaren.media3

import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec

import com.dorsaren.core.TeleportApi
import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.TeleportRequest.HttpMethod
import com.dorsaren.core.TeleportResponse
import com.dorsaren.core.TeleportWrongHttpCodeException
import com.dorsaren.core.utils.detailedMessage

import java.net.SocketTimeoutException

/**
 * A [DataSource] that uses a [TeleportApi] API for networking.
 */
class TeleportDataSource(private val teleportApi: TeleportApi) : BaseDataSource(true) {

    private var dataSpec: DataSpec? = null
    /**
     * Volatile so that close() on another thread clears a response that a reader thread then sees
     * as null.
     */
    @Volatile
    private var currentResponse: TeleportResponse? = null
    private var bytesToRead = 0

    private var isOpened = false

    override fun close() {
        closeResponse()
        bytesToRead = 0
        // transferEnded() fires only if transferStarted() did, keeping the BaseDataSource listener
        // calls paired.
        if (isOpened) {
            transferEnded()
            isOpened = false
        }
        dataSpec = null
    }

    override fun getResponseHeaders() = currentResponse?.headers ?: emptyMap()

    override fun getUri() = currentResponse?.uri ?: dataSpec?.uri

    @Suppress("ThrowsCount")
    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)

        val method = when (dataSpec.httpMethod) {
            DataSpec.HTTP_METHOD_HEAD -> HttpMethod.Head
            DataSpec.HTTP_METHOD_POST -> HttpMethod.Post(dataSpec.httpBody ?: ByteArray(0))
            else -> HttpMethod.Get
        }
        val request = TeleportRequest(uri = dataSpec.uri, httpMethod = method, headers = dataSpec.httpRequestHeaders)

        val response = try {
            val response = teleportApi.execute(request)
            currentResponse = response
            response
        } catch (e: Exception) {
            throwDataSourceException(e)
        }
        val code = response.code

        // Status codes outside 2xx close the stream before throwing, so no connection is left
        // open.
        if (code !in 200..299) {
            closeResponse()
            throw InvalidHttpCodeException(response.message)
        }

        isOpened = true
        transferStarted(dataSpec)

        var bytesToRead = response.contentLength
        // Leading bytes are skipped by reading, e.g. position 10000 with contentLength 50000 reads
        // and discards 10000 bytes and then reports 40000.
        val position = dataSpec.position.takeIf { it != 0L } ?: 0L
        // -1 marks an unknown length, and then the position cannot be checked up front.
        if (bytesToRead != -1 && position > bytesToRead) {
            throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
        }

        if (position > 0) {
            try {
                val buffer = ByteArray(4096)
                var bytesRead = position
                while (bytesRead > 0) {
                    // Reads at most 4096 bytes per chunk; end of stream before the position is
                    // reached means the position is out of range.
                    val read = response.stream.read(buffer, 0, bytesRead.toInt().coerceAtMost(4096))
                    if (read == -1) throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                    bytesRead -= read
                    bytesTransferred(read)
                }
            } catch (e: Exception) {
                logError(e)
                throwDataSourceException(e)
            }
        }

        bytesToRead = when {
            // An explicit requested length wins; toInt() truncates lengths above Int.MAX_VALUE.
            dataSpec.length != -1L -> dataSpec.length.toInt()
            bytesToRead != -1 -> bytesToRead - position.toInt()
            else -> C.LENGTH_UNSET
        }

        this.bytesToRead = bytesToRead
        return bytesToRead.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero length returns 0 before the end-of-data check, as the DataSource contract
        // expects.
        if (length == 0) return 0
        if (bytesToRead == 0) return -1

        // -1 means the length is unknown, so reads go on until the stream ends.
        val readLength = if (bytesToRead == -1) length else minOf(bytesToRead, length)
        val source = currentResponse?.stream ?: throw DataSourceException(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)

        val bytesRead = try {
            source.read(buffer, offset, readLength)
        } catch (e: Exception) {
            logError(e, "read error")
            throwDataSourceException(e)
        }

        // Zero or -1 (end of stream) is passed through without counting transferred bytes.
        if (bytesRead <= 0) return bytesRead
        if (bytesToRead != -1) bytesToRead -= bytesRead
        bytesTransferred(bytesRead)
        return bytesRead
    }

    private fun closeResponse() {
        try {
            currentResponse?.stream?.close()
        } catch (e: Exception) {
            logError(e)
        } finally {
            // The response is cleared even if close throws, so a second close does nothing.
            currentResponse = null
        }
    }

    private fun logError(e: Exception, message: String? = null) {
        val tag = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.').orEmpty()
        val text = if (message == null) e.detailedMessage() else "$message: ${e.detailedMessage()}"
        Log.e("TLPRT_ANDRD", "$tag $text")
    }

    class InvalidHttpCodeException(message: String) :
        DataSourceException(message, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)

    companion object {
        private fun throwDataSourceException(e: Exception): Nothing {
            val wrongHttpCode = when {
                // A wrong HTTP code is checked on the exception and on its direct cause, mapping
                // either to a bad status error.
                e is TeleportWrongHttpCodeException -> e.code
                e.cause is TeleportWrongHttpCodeException -> (e.cause as TeleportWrongHttpCodeException).code
                else -> null
            }
            if (wrongHttpCode != null) throw InvalidHttpCodeException(e.message.orEmpty())

            val errorCode = if (e is SocketTimeoutException || e.cause is SocketTimeoutException) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
            } else {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
            }
            // The cause's message is preferred when there is a cause, because wrappers often carry
            // a generic message.
            val message = if (e.cause != null) e.cause?.message else e.message
            throw DataSourceException(message, e, errorCode)
        }
    }
}
