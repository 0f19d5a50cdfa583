/*
 * Serializable font metrics; every field is nullable and defaults to null, so absent JSON keys
 * decode as null.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization records this serial name, not the Kotlin class name, as the type's
 * identifier.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.FontsInfoModel")
internal data class FontsInfoModel(
    val buttonFontSize: Double? = null,
    val labelFontSize: Double? = null,
    val smallSystemFontSize: Double? = null,
    val systemFontSize: Double? = null,
    val listOfFonts: List<FontModel>? = null)
