package com.dorsaren.core.utils

import android.net.Uri
import java.io.InputStream
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import okhttp3.HttpUrl
import okhttp3.Response

/** "bytes 0-999/1000": group 1 is the first byte, group 2 the last. */
internal val CONTENT_RANGE_WITH_START_AND_END: Pattern = Pattern.compile("bytes (\\d+)-(\\d+)/(?:\\d+|\\*)")

internal fun HttpUrl.toUri(): Uri = Uri.parse(toString())

/**
 * The body stream, unzipped when the server sent it gzip-encoded; an empty stream when there is no
 * body.
 */
internal fun Response.getWrappedBodyGZipStreamIfNeed(): InputStream {
    val stream = body?.byteStream() ?: return InputStream.nullInputStream()
    return if (header("Content-Encoding").equals("gzip", ignoreCase = true)) GZIPInputStream(stream) else stream
}
