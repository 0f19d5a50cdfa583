/*
 * Builds an application-info event around the given md5 value; the payload is assembled once from
 * the inherited timestamp helpers, summary and record, and the overrides hand back that payload,
 * the version, the shared parameters and a fixed name.
 */
package com.misavel.prevention

internal class ApplicationInfoEvent(
    md5: String,
    private val version: Int,
    private val commonParameters: CommonParameters,
) : RecordFormatter() {
    private val eventName = "ApplicationInfoEvent"
    /**
     * Built eagerly, so formatElapsed and formatLastSeen run once at construction, not on each
     * getSource call.
     */
    private val payload = ApplicationInfoModel(
        eventDateTime = formatElapsed(),
        applicationInfoLastAccessDateTime = formatLastSeen(),
        summary = summary,
        record = record,
        packageSignature = md5
    )

    override fun getSnapshot(): CommonParameters = commonParameters
    override fun isActive(): Boolean = false
    override fun getStatus(): Int = version
    override fun getSource(): SerializableEvent = payload
    override fun getReason(): String = eventName
}
