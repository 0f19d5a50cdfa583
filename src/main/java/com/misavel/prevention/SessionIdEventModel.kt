package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized as SessionIdEvent; the server time and permissions default to null when absent from
 * input.
 */
@Serializable
@SerialName("SessionIdEvent")
data class SessionIdEventModel(
    override val structVersion: Int,
    override val eventDateTime: String,
    override val serverEventDateTime: String? = null,
    override val permissions: Permissions? = null,
    override val environmentData: EnvironmentData,
    val sessionId: String
) : BaseEvent2()
