package com.dorsaren.core

import android.net.Uri

import java.io.InputStream

/**
 * Response of the segment http download request.
 * @property code Http response code
 * @property contentLength Number of bytes in the response body
 * @property stream Response data
 * @property message Http response message
 * @property headers Http response headers
 */
data class TeleportResponse(
    val code : Int,
    val contentLength : Int,
    val uri : Uri,
    val stream : InputStream,
    val message: String,
    val headers: Map<String, List<String>>
) {
    /**
     * contentLength is already an Int, so it is mixed in directly rather than through hashCode();
     * equals still compares all six properties.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + stream.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + contentLength
        result = 31 * result + headers.hashCode()
        return result
    }

    /**
     * The stream is printed through its own toString, not its contents, so logging a response
     * never reads the body.
     */
    override fun toString(): String =
        "TeleportResponse(code=$code, uri=$uri, stream=$stream, message=$message, contentLength=$contentLength, headers=$headers)"
}
