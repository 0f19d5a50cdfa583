/*
 * Serializable application-info event that carries the shared event fields plus an application MD5
 * string, named "ApplicationInfoEvent" for polymorphic encoding.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ApplicationInfoEvent")
internal data class ApplicationInfoEventModel(
    @Required
    override val structVersion: Int = 1,
    override val eventDateTime: String,
    override val serverEventDateTime: String? = null,
    @Serializable(PermissionsSerializer::class)
    override val permissions: Permissions? = null,
    override val environmentData: EnvironmentData,
    val applicationMd5: String
) : BaseEvent2()
