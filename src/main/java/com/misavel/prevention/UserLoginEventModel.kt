/*
 * Login event record serialized as UserLoginEvent, with event time, environment data, optional
 * user identity and a result.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UserLoginEvent")
internal data class UserLoginEventModel(
    @Required
    val structVersion: Int = 2,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val userId: String?,
    val userName: String?,
    val result: String
) : SerializableEvent()
