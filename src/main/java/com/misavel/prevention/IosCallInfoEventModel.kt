/*
 * Records an iOS call-info event as a BaseEvent2 subclass serialized under the name
 * "IOSCallInfoEvent". It holds a struct version, event and server times, permissions, environment
 * data, a stage number, the one changed call and the full list of calls. Equality compares all
 * eight properties, and the hash mixes the same eight in the same order.
 */
package com.misavel.prevention

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IOSCallInfoEvent")
internal class IosCallInfoEventModel constructor(
    val structVersion: Int,
    val eventDateTime: String,
    val serverEventDateTime: String? = null,
    val permissions: Permissions? = null,
    val environmentData: EnvironmentData,
    val stage: Int,
    val changedCall: ChangedCallModel? = null,
    val calls: List<ChangedCallModel>
) : BaseEvent2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IosCallInfoEventModel) return false

        // Two calls lists match only when they hold equal elements in the same order.
        return this.structVersion == other.structVersion &&
                this.eventDateTime == other.eventDateTime &&
                this.serverEventDateTime == other.serverEventDateTime &&
                this.permissions == other.permissions &&
                this.environmentData == other.environmentData &&
                this.stage == other.stage &&
                this.changedCall == other.changedCall &&
                this.calls == other.calls
    }

    override fun hashCode(): Int {
        var result = structVersion.hashCode()
        result = 31 * result + eventDateTime.hashCode()
        // Nullable properties use Kotlin's null-safe hashCode, which gives 0 for null, and the
        // same holds for permissions and changedCall.
        result = 31 * result + serverEventDateTime.hashCode()
        result = 31 * result + permissions.hashCode()
        result = 31 * result + environmentData.hashCode()
        // stage is added directly, since an Int's hash is its own value.
        result = 31 * result + stage
        result = 31 * result + changedCall.hashCode()
        result = 31 * result + calls.hashCode()
        return result
    }

    override fun toString(): String {
        return "IosCallInfoEventModel(structVersion=$structVersion, " +
                "eventDateTime=$eventDateTime, serverEventDateTime=$serverEventDateTime, " +
                "permissions=$permissions, environmentData=$environmentData, stage=$stage, " +
                "changedCall=$changedCall, calls=$calls)"
    }
}
