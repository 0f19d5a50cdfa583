package com.dorsaren.core.internal

import android.net.Uri
import com.dorsaren.core.TeleportResponse
import java.io.InputStream

/**
 * The stream is a field, so whoever consumes this response is the one reading and closing it.
 */
data class ResponseInternal(
    val code: Int,
    val uri: Uri,
    val message: String,
    val stream: InputStream,
    val contentLength: Int,
    val headers: Map<String, List<String>>
)

/**
 * Copies the internal response field by field into the public one; the stream is passed through.
 */
internal fun ResponseInternal.toTeleportResponse(): TeleportResponse =
    TeleportResponse(code, contentLength, uri, stream, message, headers)
