package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded under the serial name "BiometricsEvent"; renaming that string breaks decoding of stored
 * gestures.
 */
@Serializable
@SerialName("BiometricsEvent")
data class BiometricsEventGestureParameterModel(
  val location: TouchLocation,
  val force: Float,
  val majorRadius: Float,
  val tgen: Long,
  val tin: Long
) {
  companion object
}
