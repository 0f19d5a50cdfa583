/*
 * Serializable record of one antivirus scan: file and object counts, the root flag, and malware
 * and riskware threat lists, with timestamps, permissions and environment data. Under
 * kotlinx.serialization the @SerialName value, not the Kotlin class name, is the serial name of
 * this type. When decoding, the defaulted fields serverEventDateTime and permissions may be left
 * out of the input.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AVScanResultEvent")
data class AvScanResultEvent(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val filesCount: Int,
    val filesScanned: Int,
    val objectsScanned: Int,
    val objectsSkipped: Int,
    val isRooted: Boolean,
    val malwareList: List<AvScanResultThreatInfoModel>?,
    val riskwareList: List<AvScanResultThreatInfoModel>?
) : BaseEvent2() {
    /**
     * Prints as AVScanResultEventModel rather than the class or serial name, so searches through
     * logged output should use that string.
     */
    override fun toString(): String =
        "AVScanResultEventModel(structVersion=$structVersion, eventDateTime=$eventDateTime, " +
            "serverEventDateTime=$serverEventDateTime, permissions=$permissions, " +
            "environmentData=$environmentData, filesCount=$filesCount, filesScanned=$filesScanned, " +
            "objectsScanned=$objectsScanned, objectsSkipped=$objectsSkipped, isRooted=$isRooted, " +
            "malwareList=$malwareList, riskwareList=$riskwareList)"
}
