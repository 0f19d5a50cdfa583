/*
 * Holds an x/y Float coordinate pair, serialized with the serial name BiometricsEvent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BiometricsEvent")
internal data class BiometricsEventGestureParameterLocationModel(
    val x: Float,
    val y: Float,
)
