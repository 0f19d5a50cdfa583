/*
 * Serializable width and height pair whose SerialName pins the serialized type name regardless of
 * package.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenShareDisplaySizeModel")
public data class ScreenShareDisplaySizeModel(
    val displayWidth: Int,
    val displayHeight: Int,
)
