/*
 * One traffic row keyed by id, with separate download and upload totals.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatDetailsRow(
    val id: String,
    val download: Traffic,
    val upload: Traffic,
)
