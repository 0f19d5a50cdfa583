/*
 * Serializable screen width and height, both optional and null by default, encoded under a fixed
 * serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenModeSizeModel")
data class ScreenSize(
    val width: Double? = null,
    val height: Double? = null,
) {
    override fun toString(): String = "ScreenModeSizeModel(width=$width, height=$height)"
}
