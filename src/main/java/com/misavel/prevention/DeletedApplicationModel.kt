/*
 * A serializable record naming a removed application by its package name and version, under a
 * fully qualified serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.DeletedApplicationModel")
internal data class DeletedApplicationModel(
    val packageName: String,
    val appVersion: String
)
