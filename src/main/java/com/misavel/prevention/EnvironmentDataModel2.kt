/*
 * Serializable bundle of four environment strings (device tag, exec session id, client id and
 * product version) under the serial name EnvironmentDataModel.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.data.devicetag.EnvironmentDataModel")
internal data class EnvironmentDataModel2(
	val deviceTag: String,
	val execSessionId: String,
	val clientId: String,
	val productVersion: String
) {
	/**
	 * toString uses that serial name rather than EnvironmentDataModel2.
	 */
	override fun toString(): String =
		"EnvironmentDataModel(deviceTag=$deviceTag, execSessionId=$execSessionId, clientId=$clientId, productVersion=$productVersion)"
}
