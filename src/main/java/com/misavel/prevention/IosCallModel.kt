/*
 * Serializable record of iOS call state under a fully qualified serial name, with every field
 * nullable and defaulting to null when absent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.IosCallModel")
internal data class IosCallModel(
    val uuid: String? = null,
    val isOutgoing: Boolean? = null,
    val hasConnected: Boolean? = null,
    val hasEnded: Boolean? = null,
    val isOnHold: Boolean? = null,
)
