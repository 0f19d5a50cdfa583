package com.dorsaren.core

import android.net.Uri

/**
 * Segment http request.
 *
 * uri of the request
 * headers of the segment request
 * httpMethod of the segment request
 */
data class TeleportRequest(
    val uri: Uri,
    val httpMethod: HttpMethod,
    val headers: Map<String, String>
) {
    sealed class HttpMethod {
        object Get : HttpMethod()
        object Head : HttpMethod()
        /**
         * Only Post carries a body; Get and Head are single shared objects.
         */
        class Post(val body: ByteArray) : HttpMethod()
    }
}
