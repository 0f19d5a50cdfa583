/*
 * Serializable event model recording whether a screenshot was taken, with event time, optional
 * server time and permissions, and environment data.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IOSScreenshotEvent")
internal class IOSScreenshotEvent(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val screenshot: Boolean
) : EventModel()
