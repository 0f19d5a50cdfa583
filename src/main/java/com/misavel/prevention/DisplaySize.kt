package com.misavel.prevention

import kotlinx.serialization.Serializable

/**
 * A display's physical size in pixels, from its current mode.
 */
@Serializable
data class DisplaySize(
    val width: Int,
    val height: Int,
)
