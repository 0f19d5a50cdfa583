/*
 * Serializable logout event, named "UserLogoutEvent", that carries environment data plus an
 * optional server time and permissions. Callers build it through the public constructor.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UserLogoutEvent")
internal data class UserLogoutEventModel private constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData
) : BaseEvent2() {
    /**
     * Sets structVersion to 1 for every event built in code.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String? = null,
        permissions: Permissions? = null,
        environmentData: EnvironmentData
    ) : this(1, eventDateTime, serverEventDateTime, permissions, environmentData)
}
