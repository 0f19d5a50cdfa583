/*
 * Serializable screen-recording payload, a SerializableEvent subtype named "ScreenRecordingEvent";
 * serverEventDateTime and permissions may be omitted and default to null.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ScreenRecordingEvent")
internal data class ScreenRecordingEventModel(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val isRecording: Boolean,
) : SerializableEvent()
