/*
 * Serializable record of a user login, tagged 'UserLoginEvent' for polymorphic output. Callers
 * create it through a public constructor that always stamps structVersion 2.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UserLoginEvent")
data class UserLoginEvent private constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val userId: String?,
    val userName: String?,
    val result: String,
) : BaseEvent2() {

    /**
     * The primary constructor is private, so outside code cannot choose structVersion. Decoded
     * data still carries its own value through the generated serializer.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData,
        userId: String?,
        userName: String?,
        result: String,
    ) : this(2, eventDateTime, serverEventDateTime, permissions, environmentData, userId, userName, result)

    /**
     * The text names UserLoginEventModel rather than the class, and it replaces the generated
     * data-class toString.
     */
    override fun toString(): String =
        "UserLoginEventModel(structVersion=$structVersion, eventDateTime=$eventDateTime, " +
            "serverEventDateTime=$serverEventDateTime, permissions=$permissions, " +
            "environmentData=$environmentData, userId=$userId, userName=$userName, result=$result)"
}
