/*
 * Groups sensor and touch event lists with their delay, compression object and minimum timestamp.
 */
package com.misavel.prevention

data class BiometricsData(
    val sensorDelay: Int,
    val sensorEvents: List<SensorDataTimed>,
    val touchEvents: List<TouchEventData>,
    val rlbeCompressObject: RlbeCompressObject,
    val minTimestamp: Long,
)
