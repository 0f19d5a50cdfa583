/*
 * Event wrapping a Packet, with value equality from the data class.
 */
package com.misavel.prevention

internal data class PacketDelivered(val packet: Packet) : Event2()
