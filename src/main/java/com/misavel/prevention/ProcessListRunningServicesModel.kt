/*
 * Serializable snapshot of one running service, holding its process, client, timing and state
 * fields plus a nested ProcessImportanceReason.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is a fixed string naming another package. Renaming this class leaves it
 * unchanged, but editing the string changes the type name kotlinx.serialization uses.
 */
@Serializable
@SerialName("com.misavel.prevention.mobile_kit.domain.event.models.ProcessListRunningServicesModel")
internal data class ProcessListRunningServicesModel(
    val activeSince: Long,
    val clientCount: Int,
    val clientLabel: Int,
    val clientPackage: String,
    val crashCount: Int,
    val flags: Int,
    val foreground: Boolean,
    val lastActivityTime: Long,
    val pid: Int,
    val process: String,
    val restarting: Long,
    val started: Boolean,
    val uid: Int,
    val service: ProcessImportanceReason
)
