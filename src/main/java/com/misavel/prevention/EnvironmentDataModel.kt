/*
 * Serializable pair of client identifier and product version, written under a fixed qualified
 * serial name.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("com.misavel.prevention.mobile_kit.domain.region.EnvironmentDataModel")
@Serializable
internal data class EnvironmentDataModel(
    val clientId: String,
    val productVersion: String
)
