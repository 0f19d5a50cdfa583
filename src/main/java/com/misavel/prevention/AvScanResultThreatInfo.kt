/*
 * Holds one threat found by an antivirus scan as a serializable record. Its serial name is the
 * fixed string in the annotation, not the Kotlin class name. toString prints that model name, so
 * logs and encoded data name the type the same way.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @suppress
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AVScanResultThreatInfoModel")
internal data class AvScanResultThreatInfo(
    val categories: List<Int?>?,
    val fileFullPath: String?,
    val objectName: String?,
    val packageName: String?,
    val severityLevel: Int,
    val virusName: String?,
    val isApplication: Boolean,
    val isCloudCheckFailed: Boolean,
    val isDeviceAdminThreat: Boolean
) {
    /**
     * Replaces the data-class default so the printed prefix is AVScanResultThreatInfoModel rather
     * than the Kotlin class name. Fields appear in constructor order, and null values print as
     * "null".
     */
    override fun toString(): String {
        return "AVScanResultThreatInfoModel(" +
                "categories=$categories, " +
                "fileFullPath=$fileFullPath, " +
                "objectName=$objectName, " +
                "packageName=$packageName, " +
                "severityLevel=$severityLevel, " +
                "virusName=$virusName, " +
                "isApplication=$isApplication, " +
                "isCloudCheckFailed=$isCloudCheckFailed, " +
                "isDeviceAdminThreat=$isDeviceAdminThreat)"
    }
}
