/*
 * Serializable pair of optional filesystem size and free-space values, both null when not set.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.FilesystemPropertiesModel")
internal data class FilesystemPropertiesModel(
    val size: Long? = null,
    val free: Long? = null
)
