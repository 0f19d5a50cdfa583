/*
 * Builds a config-report event whose payload is fixed at construction from BaseEvent's id, time,
 * header and context plus the protection config as JSON. The status comes from eventCode and the
 * snapshot from the given common parameters.
 */
package com.misavel.prevention

import kotlinx.serialization.json.Json

internal class ConfigEventRequest(
    config: ProtectionConfig,
    private val eventCode: Int,
    private val commonParameters: CommonParameters
) : BaseEvent() {
    override val name = "ConfigEvent"

    override fun isActual(): kotlin.Boolean = false

    override val snapshot: CommonParameters
        get() = commonParameters

    override fun getStatus(): kotlin.Int = eventCode

    override fun getSource(): SerializableEvent = eventPayload

    private val eventPayload: ConfigEventModel

    init {
        val id = eventId()
        val time = eventTime()
        val header = eventHeader()
        val context = eventContext()
        // Encoded once here, so the stored JSON string reflects config as it was when this request
        // was built.
        val configJson = Json.encodeToString(
            AndroidConfig.serializer(),
            AndroidConfig(config)
        )
        eventPayload = ConfigEventModel(id, time, header, context, configJson)
    }
}
