/*
 * Four traffic totals, cdn, pdn, ndr and upload, usable wherever MessageParams is expected.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonClass
import com.dorsaren.core.webview.messages.from_js.MessageParams

@JsonClass(generateAdapter = true)
data class StatTotalResult(
    val cdn: Traffic,
    val pdn: Traffic,
    val ndr: Traffic,
    val upload: Traffic,
) : MessageParams
