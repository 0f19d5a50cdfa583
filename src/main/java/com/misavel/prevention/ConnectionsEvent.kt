/*
 * Turns a list of ConnectionInfo into a ConnectionsEventModel payload built once at construction,
 * copying each connection into a ConnectionEntry and normalising its state. The overrides return
 * that payload, the given version and parameters, and the fixed name "ConnectionsEvent".
 */
package com.misavel.prevention

internal class ConnectionsEvent(
    connections: List<ConnectionInfo>,
    private val version: Int,
    private val commonParameters: CommonParameters,
) : RecordFormatter() {

    private val eventName = "ConnectionsEvent"
    /**
     * An empty connections list gives an empty list in the payload, not null, and entries keep
     * their input order.
     */
    private val payload = ConnectionsEventModel(
        eventDateTime = formatElapsed(),
        applicationInfoLastAccessDateTime = formatLastSeen(),
        summary = summary,
        record = record,
        connections = connections.map {
            ConnectionEntry(
                type = it.type,
                localAddress = it.localAddress,
                foreignAddress = it.foreignAddress,
                // Empty state becomes null; "UNKNOWN" is sent as "CS_UNKNOWN".
                state = it.state
                    .let { state ->
                        when {
                            // isNullOrEmpty only matches null and "", so a state such as " " is
                            // neither nulled nor renamed and is passed through as is.
                            state.isNullOrEmpty() -> null
                            state == "UNKNOWN" -> "CS_UNKNOWN"
                            else -> state
                        }
                    },
            )
        },
    )

    override fun getSnapshot(): CommonParameters = commonParameters
    override fun isActive(): Boolean = false
    override fun getStatus(): Int = version
    override fun getSource(): SerializableEvent = payload
    override fun getReason(): String = eventName
}
