/*
 * Carries an HTTP status code, an optional response body and optional header fields.
 */
package com.misavel.prevention

data class HttpResponse(
    val responseCode: Int,
    val response: String?,
    val headerFields: Map<*, *>?,
)
