/*
 * Wraps one Packet as an Event2 so it can pass through the event handling.
 */
package com.misavel.prevention

internal data class SendPacket(
    val packet: Packet
) : Event2()
