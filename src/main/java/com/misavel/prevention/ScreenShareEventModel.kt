/*
 * Serializable screen-share event under a fixed serial name, extending SerializableEvent with
 * environment data, optional permissions, changes and a display list.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ScreenShareEvent2")
internal data class ScreenShareEventModel(
    @Required
    val structVersion: Int = 1,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    override val permissions: Permissions? = null,
    override val environmentData: EnvironmentData,
    val changes: ScreenShareChangesModel? = null,
    val displays: List<ScreenShareDisplayModel>? = null
) : SerializableEvent() {
    companion object
}
