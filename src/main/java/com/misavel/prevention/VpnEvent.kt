/*
 * Builds a non-persistent VPN event whose payload records the transportVpn flag alongside
 * timestamps, permissions and environment data.
 */
package com.misavel.prevention

internal class VpnEvent(transportVpn: Boolean,
                        override val eventType: Int,
                        override val commonParameters: CommonParameters
) : BaseEvent() {
    override val eventName = "VPNEvent"
    /**
     * Built once at construction, so transportVpn is stored only inside this payload.
     */
    override val payload = VpnEvent2(
        eventDateTime = eventDateTime(),
        serverEventDateTime = serverEventDateTime(),
        permissions = permissions(),
        environmentData = environmentData(),
        transportVpn = transportVpn
    )

    override val isPersistent: Boolean
        get() = false
}
