/*
 * Serializable font description under a fixed serial name; both fields default to null, so absent
 * keys still decode.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.FontModel")
internal data class FontModel(
    val familyName: String? = null,
    val fontNames: List<String>? = null
) {
    companion object
}
