/*
 * Serializable description of one display, with its name, flags, validity, id and optional size,
 * stored under a fully qualified serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ScreenShareDisplayModel")
data class ScreenShareDisplayModel(
    public val displayName:String,
    public val flags:List<String>,
    public val isValid:Boolean,
    public val displayId:Int,
    public val displaySize: DisplaySize? = null,
)
