/*
 * A serializable device tag with an optional uuid and an optional refresh interval, which is
 * serialized under the key i.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.devicetag.JwsDeviceTagModel")
internal data class JwsDeviceTagModel(
	val uuid: String? = null,
	@SerialName("i") val refreshInterval: Duration? = null
)
