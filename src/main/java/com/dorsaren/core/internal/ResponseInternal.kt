package com.dorsaren.core.internal

import android.net.Uri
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
