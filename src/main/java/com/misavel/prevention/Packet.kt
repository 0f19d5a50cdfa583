/*
 * Describes a queued event payload with its priority, headers and retry timing, serializable with
 * kotlinx. Because content is a ByteArray, equality and hashing are written by hand, so two
 * packets with identical bytes compare equal and hash alike and stay usable as set members or map
 * keys.
 */
package com.misavel.prevention

import kotlinx.serialization.Serializable

@Serializable
internal data class Packet(
    val id: String,
    val eventType: EventType,
    val eventPriority: Int,
    val createTimestamp: Long,
    val content: ByteArray,
    val headers: HeadersModel,
    val activeDays: Int,
    val lastTryTimestamp: Long
) {
    // Content is compared by value, not by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Packet

        if (id != other.id) return false
        if (eventType != other.eventType) return false
        if (eventPriority != other.eventPriority) return false
        if (createTimestamp != other.createTimestamp) return false
        if (!content.contentEquals(other.content)) return false
        if (headers != other.headers) return false
        if (activeDays != other.activeDays) return false
        return lastTryTimestamp == other.lastTryTimestamp
    }

    /**
     * Folds every field in with the usual multiply-by-31 scheme, using contentHashCode for the
     * bytes so packets equal under equals always share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + eventPriority
        result = 31 * result + createTimestamp.hashCode()
        result = 31 * result + content.contentHashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + activeDays
        result = 31 * result + lastTryTimestamp.hashCode()
        return result
    }
}
