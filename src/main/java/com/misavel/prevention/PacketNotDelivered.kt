/*
 * An event that carries a packet together with the Throwable that stopped its delivery.
 */
package com.misavel.prevention

internal data class PacketNotDelivered(val packet: Packet, val cause: Throwable) : BaseEvent3()
