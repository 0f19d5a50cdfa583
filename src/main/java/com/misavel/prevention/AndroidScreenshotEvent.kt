/*
 * Serializable model of a screenshot event. It carries event and optional server timestamps,
 * optional permissions, environment data and a screenshot flag.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Permissions goes through PermissionsSerializer rather than a default serializer, and both
 * nullable fields default to null when absent.
 */
@Serializable
@SerialName("AndroidScreenshotEvent")
internal class AndroidScreenshotEvent(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    @Serializable(PermissionsSerializer::class)
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val screenshot: Boolean
) : BaseEvent2() {
    /**
     * Fixes structVersion to 1 and screenshot to true for recording a detected screenshot.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData
    ) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData, true)
}
