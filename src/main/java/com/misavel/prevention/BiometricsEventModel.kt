/*
 * Describes one serializable biometrics event: gesture and accelerometer samples, sensor rate and
 * activity ID, with timing, environment and permission context.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BiometricsEvent")
internal data class BiometricsEventModel(
    @Required
    val structVersion: Int = 2,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val eventTimestamp: Long,
    val gestures: List<BiometricsEventGestureParameterModel>,
    val accelerometer: BiometricsEventAccelerometerModel?,
    val activityId: String,
    val sensorRate: Int,
) : BaseEvent2()
