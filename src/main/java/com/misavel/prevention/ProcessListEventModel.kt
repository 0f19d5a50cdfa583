/*
 * Serializable process-list event that carries a timestamp, an optional server timestamp and
 * permissions, environment data, and the running app processes and services. It is registered
 * under the serial name ProcessListEvent as a BaseEvent2.
 */
package com.misavel.prevention

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProcessListEvent")
internal data class ProcessListEventModel(
    @Required val structVersion: Int = 1,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val runningAppProcesses: List<ProcessListRunningProcessesModel>,
    val runningServices: List<ProcessListRunningServicesModel>
) : BaseEvent2()
