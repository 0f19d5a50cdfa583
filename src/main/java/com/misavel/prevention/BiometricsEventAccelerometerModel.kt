/*
 * Holds accelerometer X, Y and Z values plus valuesTin and valuesTgen as strings, serialized under
 * the name BiometricsEvent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BiometricsEvent")
internal data class BiometricsEventAccelerometerModel(
    val valuesX: String,
    val valuesY: String,
    val valuesZ: String,
    val valuesTin: String,
    val valuesTgen: String
)
