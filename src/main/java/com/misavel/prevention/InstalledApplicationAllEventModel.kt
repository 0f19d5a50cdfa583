package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InstalledApplicationAllEvent")
data class InstalledApplicationAllEventModel(
    @Required override val structVersion: Int = 1,
    override val eventDateTime: String,
    override val serverEventDateTime: String? = null,
    override val permissions: Permissions? = null,
    override val environmentData: EnvironmentData,
    val installedApplications: List<InstalledApplicationModel>,
    val deletedApplications: List<DeletedApplicationModel>,
    val scanPart: ScanPart,
) : BaseEvent2() {
    /**
     * The empty companion gives extension functions a place to attach to the type.
     */
    companion object
}
