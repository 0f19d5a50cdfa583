package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("VoIPEvent")
data class VoipEventModel(
    @Required override val structVersion: Int = 1,
    override val eventDateTime: String,
    override val serverEventDateTime: String? = null,
    override val permissions: Permissions? = null,
    override val environmentData: EnvironmentData,
    val voipCall: Int,
) : BaseEvent2() {
    /**
     * The empty companion exists so that extension functions can be attached to the type.
     */
    companion object
}
