/*
 * Describes one event that carries a list of installed-application hash entries along with the
 * event time, environment data and scan part, encoded under the serial name
 * InstalledApplicationHashesEvent. Value semantics are written by hand: equals, hashCode and
 * toString each walk the same seven properties in the same order, starting with structVersion.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InstalledApplicationHashesEvent")
internal class InstalledApplicationHashesEventModel(
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val installedApplicationHashes: List<ApplicationHashEntry>,
    val scanPart: ScanPart
) : BaseEvent2() {
    // Must be present when decoding and is always encoded
    @Required
    val structVersion = 1

    /**
     * Only an instance of exactly this runtime class can be equal, and only the properties
     * declared in this class are compared; nullable ones match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InstalledApplicationHashesEventModel

        if (structVersion != other.structVersion) return false
        if (eventDateTime != other.eventDateTime) return false
        if (serverEventDateTime != other.serverEventDateTime) return false
        if (permissions != other.permissions) return false
        if (environmentData != other.environmentData) return false
        if (installedApplicationHashes != other.installedApplicationHashes) return false
        if (scanPart != other.scanPart) return false

        return true
    }

    /**
     * Folds the same properties as equals with the usual multiplier 31, so equal events give equal
     * hashes; a null serverEventDateTime or permissions contributes 0.
     */
    override fun hashCode(): Int {
        var result = structVersion.hashCode()
        result = 31 * result + eventDateTime.hashCode()
        result = 31 * result + (serverEventDateTime?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + environmentData.hashCode()
        result = 31 * result + installedApplicationHashes.hashCode()
        result = 31 * result + scanPart.hashCode()

        return result
    }

    /**
     * Nested values are printed through their own toString, and a null optional prints as null.
     */
    override fun toString(): String {
        return "InstalledApplicationHashesEventModel(structVersion=" + structVersion + ", eventDateTime=" + eventDateTime +
            ", serverEventDateTime=" + serverEventDateTime + ", permissions=" + permissions + ", environmentData=" +
            environmentData + ", installedApplicationHashes=" + installedApplicationHashes + ", scanPart=" + scanPart + ")"
    }
}
