/*
 * Serializable call-listener state pairing a phone number with an optional call state string.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.WhoCallsCallListenerStateModel")
internal data class WhoCallsCallListenerStateModel(
    val phoneNumber: String,
    val callState: String? = null
)
