/*
 * Serializable event record carrying an event timestamp, optional server time and permissions,
 * environment data and a tool type integer.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic encoding identifies this type by the serial name, not the class name, so renaming
 * the class leaves encoded data unchanged; permissions go through a custom serializer.
 */
@Serializable
@SerialName("AndroidRatMotionEvent2")
internal data class AndroidRatMotionEventModel private constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    @Serializable(with = PermissionsSerializer::class)
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val toolType: Int
) : BaseEvent2() {
    // Locally created events always carry struct version 1
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData,
        toolType: Int
    ) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData, toolType)

    companion object
}
