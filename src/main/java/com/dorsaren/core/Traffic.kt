package com.dorsaren.core

import com.squareup.moshi.JsonClass

/**
 * The object of traffic served by teleport sdk
 *
 * @property size in bytes
 * @property count number of segments
 * @property time of traffic gathering
 * @property speed average value of data download speed
 */
@JsonClass(generateAdapter = true)
data class Traffic(
   val size: Long,
   val count: Long,
   val time: Long,
   val speed: Float,
)
