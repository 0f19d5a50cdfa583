package com.misavel.prevention

/**
 * One sensor reading: sensor time and wall-clock receive time in milliseconds, and the first three
 * values.
 */
data class SensorEvent2(
    val timestamp: Long,
    val receivedTimestamp: Long,
    val value0: Float,
    val value1: Float,
    val value2: Float,
)
