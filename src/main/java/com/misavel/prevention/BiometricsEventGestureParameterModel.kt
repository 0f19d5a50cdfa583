/*
 * Holds one gesture sample's location, force, major radius, tgen and tin, encoded under the name
 * BiometricsEvent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BiometricsEvent")
internal data class BiometricsEventGestureParameterModel(
  val location: BiometricsEventGestureParameterLocationModel,
  val force: Float,
  val majorRadius: Float,
  val tgen: Long,
  val tin: Long
) {
  companion object
}
