/*
 * One touch sample with two timestamps, coordinates, force and radius; view defaults to "Unknown".
 */
package com.misavel.prevention

public data class TouchEvent(
    val tgen: Long,
    val tin: Long,
    val activityName: String?,
    val view: String = "Unknown",
    val event: EventType,
    val xValue: Float,
    val yValue: Float,
    val force: Float,
    val majorRadius: Float,
)
