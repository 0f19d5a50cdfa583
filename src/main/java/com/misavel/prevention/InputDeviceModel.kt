package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName values are the serialized field names, so renaming a property leaves the wire
 * format unchanged.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.InputDeviceModel")
data class InputDeviceModel(
    @SerialName("inputDeviceDescriptor") val descriptor: String,
    @SerialName("inputDeviceId") val id: Int,
    @SerialName("inputDeviceName") val name: String,
    @SerialName("inputDeviceProductId") val productId: String,
    @SerialName("inputDeviceVendorId") val vendorId: String,
    @SerialName("isInputDeviceVirtual") val isVirtual: String
)
