/*
 * Serializable record of one threat from an antivirus scan result, with nullable names, path,
 * package and categories, a required severity level and three flags; the fixed serial name stays
 * the same wherever the class lives.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.AVScanResultThreatInfoModel")
internal data class AVScanResultThreatInfoModel(
    val categories: List<Int?>?,
    val fileFullPath: String?,
    val objectName: String?,
    val packageName: String?,
    val severityLevel: Int,
    val virusName: String?,

    val isApplication: Boolean,
    val isCloudCheckFailed: Boolean,
    val isDeviceAdminThreat: Boolean,
)
