/*
 * Serializable event reporting IMSI strings along with environment data and optional permission
 * flags; permissions go through PermissionsSerializer, and the serial name is ImsiForDeviceEvent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImsiForDeviceEvent")
internal data class ImsiForDeviceEventModel(
	val structVersion: Int,
	override val eventDateTime: String,
	override val serverEventDateTime: String? = null,
	@Serializable(with = PermissionsSerializer::class)
	val permissions: Permissions? = null,
	val environmentData: EnvironmentData,
	val imsi: List<String>
) : BaseEvent2() {

	/**
	 * Sets structVersion to 1, so callers pass only the payload.
	 */
	constructor(
		eventDateTime: String,
		serverEventDateTime: String?,
		permissions: Permissions?,
		environmentData: EnvironmentData,
		imsi: ArrayList<String>
	) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData, imsi)
}
