package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving this class does not change its encoded type
 * identifier.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenShareChangesModel")
internal data class ScreenShareChangesModel(
    val eventType: String,
    val displayId: Int
)
