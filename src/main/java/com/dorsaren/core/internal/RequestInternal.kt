/*
 * Mirrors a TeleportRequest's URI, HTTP method and headers as a data class; the secondary
 * constructor copies exactly those three fields from a request.
 */
package com.dorsaren.core.internal

import android.net.Uri
import com.dorsaren.core.TeleportRequest

data class RequestInternal(
    val uri: Uri,
    val httpMethod: TeleportRequest.HttpMethod,
    val headers: Map<String, String>
) {
    constructor(request: TeleportRequest) : this(
        uri = request.uri,
        httpMethod = request.httpMethod,
        headers = request.headers
    )
}
