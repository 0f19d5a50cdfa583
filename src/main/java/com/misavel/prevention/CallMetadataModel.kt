/*
 * Serializable record holding one call's date-time as a Long, written under a fixed serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.CallMetadataModel")
data class CallMetadataModel(val callDateTime: Long)
