/*
 * Serializable event carrying a navigationPoint string, encoded as UINavigationEvent. Unlike the
 * geolocation event, its public constructor takes structVersion directly.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UINavigationEvent")
data class UINavigationEventModel(
  override val structVersion: Int,
  override val eventDateTime: String,
  override val serverEventDateTime: String? = null,
  override val permissions: Permissions? = null,
  @Serializable(with = EnvironmentData.EnvironmentDataSerializer::class)
  override val environmentData: EnvironmentData,
  val navigationPoint: String
) : BaseEvent2() {
  companion object
}
