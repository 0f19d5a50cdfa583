/*
 * Describes a connections event for serialization: a list of ConnectionModel entries, environment
 * data, an event timestamp and optional server timestamp and permissions.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ConnectionsEvent")
public data class ConnectionsEventModel(
    @Required
    public val structVersion: Int = 2,
    public val eventDateTime: String,
    public val serverEventDateTime: String?=null,
    @Serializable(with = PermissionsSerializer::class)
    public val permissions: Permissions?=null,
    public val environmentData: EnvironmentData,
    public val connections: List<ConnectionModel>,
) :BaseEvent2()
