/*
 * Records which segment was transferred, the source it came from and the peering mode in force. It
 * is the payload of the listener's segment load and upload callbacks, and equality and hashing
 * cover all three fields.
 */
package ru.welsavia.channelone.tv1player.p2p

class SegmentStat(
    val segmentId: String,
    val sourceId: Source,
    val peeringMode: PeeringMode,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentStat) return false

        if (segmentId != other.segmentId) return false
        if (sourceId != other.sourceId) return false
        if (peeringMode != other.peeringMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = segmentId.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + peeringMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "SegmentStat(segmentId=$segmentId, sourceId=$sourceId, peeringMode=$peeringMode)"
    }

    companion object {
        /**
         * Uses an empty id and UNKNOWN for both source and mode, so any two such instances compare
         * equal.
         */
        fun createEmptySegmentState() =
            SegmentStat(
                segmentId = "",
                sourceId = Source.UNKNOWN,
                peeringMode = PeeringMode.UNKNOWN,
            )
    }

}
