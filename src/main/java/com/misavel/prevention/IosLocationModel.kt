/*
 * Serializable location snapshot with every field nullable and defaulting to null; its SerialName
 * fixes the serialized type name independently of the class's package.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.IosLocationModel")
public data class IosLocationModel(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val precision: Double? = null,
    val gprsEnabled: Boolean? = null,
    val gpsEnabled: Boolean? = null,
    val wifiEnabled: Boolean? = null,
)
