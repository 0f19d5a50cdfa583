/*
 * Carries four required boolean flags named for call-related permissions and services, serialized
 * by kotlinx.serialization under a fixed class name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.WhoCallsPermissionsModel")
internal data class WhoCallsPermissionsModel(
    val readCallLog: Boolean,
    val readPhoneState: Boolean,
    val callScreeningService: Boolean,
    val defaultDialerService: Boolean,
)
