/*
 * Carries stat totals and detail rows as message parameters, serialized by Moshi through a
 * generated adapter.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonClass
import com.dorsaren.core.webview.messages.from_js.MessageParams

@JsonClass(generateAdapter = true)
data class StatDetails(val totals: StatTotalResult, val details: List<StatDetailsRow>) :
    MessageParams
