/*
 * Holds one root-detection report as a serializable event, with timestamps, environment data, one
 * flag per check and the system environment strings.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DeviceRootDetectionEvent")
internal data class DeviceRootDetectionEventModel(
    @Required val structVersion: Int = 1,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val systemFunctionCallResult: Boolean,
    val suFileAccessible: Boolean,
    val mountLogsContainMagisk: Boolean,
    val hasXposedPackage : Boolean,
    val adbEnabled : Boolean,
    val runtimeXposed : Boolean,
    val runtimeFrida : Boolean,
    val forkZygote : Boolean,
    val systemEnvironment : Array<String>

) : BaseEvent2()
