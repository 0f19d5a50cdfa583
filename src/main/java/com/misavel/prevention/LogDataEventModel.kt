/*
 * Serializable log event carrying event times, optional permissions, environment data and log
 * lines.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * structVersion is marked required, so decoding fails without it despite its default of 1.
 */
@SerialName("LogDataEvent")
@Serializable
internal data class LogDataEventModel(
    @Required
    val structVersion: Int = 1,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val logs: List<String>
) : BaseEvent2()
