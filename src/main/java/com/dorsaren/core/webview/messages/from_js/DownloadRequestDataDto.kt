/*
 * Download request fields read from JSON; timeout and headers may be null or absent, and all
 * others are required.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadRequestDataDto(
    val url: String,
    val uri: String,
    val quality: Int,
    val type: Int,
    val duration: Long,
    val bufferSize: Float,
    val timeout: Long?,
    val headers: Map<String, Any>?,
)
