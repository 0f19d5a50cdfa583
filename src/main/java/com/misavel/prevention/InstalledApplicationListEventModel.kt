/*
 * Serializable event, registered under the serial name InstalledApplicationListEvent, that carries
 * installed applications for one scan part together with environment data, optional permissions
 * and timestamps. Its secondary constructor fills in the struct version.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InstalledApplicationListEvent")
data class InstalledApplicationListEventModel(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val installedApplications: List<InstalledApplicationModel>,
    val scanPart: ScanPart
) : BaseEvent2() {
    /**
     * Stamps STRUCT_VERSION so callers never pass it, while deserialization goes through the
     * primary constructor and keeps the payload's own version.
     */
    constructor(
        eventDateTime: String,
        serverEventDateTime: String?,
        permissions: Permissions?,
        environmentData: EnvironmentData,
        installedApplications: ArrayList<InstalledApplicationModel>,
        scanPart: ScanPart
    ) : this(
        STRUCT_VERSION,
        eventDateTime,
        serverEventDateTime,
        permissions,
        environmentData,
        installedApplications,
        scanPart
    )

    companion object {
        val STRUCT_VERSION = 1
    }
}
