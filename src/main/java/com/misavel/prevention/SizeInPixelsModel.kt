/*
 * Serializable size in pixels, with width and height both optional and null by default, stored
 * under a fixed serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.SizeInPixelsModel")
data class SizeInPixelsModel(
    val width: Double? = null,
    val height: Double? = null
)
