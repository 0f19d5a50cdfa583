package com.misavel.prevention

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The environment every event model carries: where and on what the event was taken. Built by
 * RecordFormatter.toRecord from the common parameters.
 */
@Serializable
data class EnvironmentData(
    val packageName: String?,
    val timezone: String?,
    val deviceTag: String?,
    val appVersion: String?,
    val sessionId: String?,
    val screenSize: String?,
    val networkType: String?,
    val locale: String?,
    val userId: String?,
    val execSessionId: String?,
    val clientId: String?,
    val createdAt: String?,
    val flags: Long?,
    val totalMemory: Long?,
    val advertisingIdGoogle: String?,
    val advertisingIdHuawei: String?,
    val durationMs: Long?,
    val batteryLevel: Long?,
) {
    object EnvironmentDataSerializer : KSerializer<EnvironmentData> by serializer()
}
