/*
 * Serializable record of one running process: its importance with reason code, reason pid and
 * reason component, its LRU rank, pid, uid, process name and package names.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the class discriminator string, so moving or renaming this class
 * keeps already encoded data readable.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ProcessListRunningProcessesModel")
internal data class ProcessListRunningProcessesModel(
    val importance: Int,
    val importanceReasonCode: Int,
    val importanceReasonPid: Int,
    val lru: Int,
    val pid: Int,
    val pkgList: Array<String>,
    val processName: String,
    val uid: Int,
    val importanceReasonComponent: ProcessImportanceReason
)
