/*
 * Serializable pair of an optional screen size and pixel aspect ratio, each null when absent.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenModeModel")
internal data class ScreenModeModel(
    val size: ScreenSize? = null,
    val pixelAspectRatio: Double? = null
)
