/*
 * Serializable snapshot of screen properties in which every field is optional and defaults to
 * null, so partial data can be encoded and decoded.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire type name is this fully qualified model name, not ScreenSettings.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenSettingsModel")
data class ScreenSettings(
    val sizeInPoints: ScreenSize? = null,
    val sizeInPixels: PixelSize? = null,
    val nativeScaleFactor: Double? = null,
    val scaleFactor: Double? = null,
    val amountOfScreens: Int? = null,
    val isScreenMirrored: Boolean? = null,
    val availableModes: List<ScreenMode>? = null
) {
    /**
     * Prints as ScreenSettingsModel rather than the data-class default ScreenSettings, which keeps
     * it consistent with the serial name.
     */
    override fun toString(): String =
        "ScreenSettingsModel(sizeInPoints=$sizeInPoints, sizeInPixels=$sizeInPixels, " +
            "nativeScaleFactor=$nativeScaleFactor, scaleFactor=$scaleFactor, " +
            "amountOfScreens=$amountOfScreens, isScreenMirrored=$isScreenMirrored, " +
            "availableModes=$availableModes)"
}
