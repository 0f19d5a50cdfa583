package ru.welsavia.channelone.tv1player.p2p

/**
 * Per-segment statistics reported to the events listener.
 */
data class SegmentStat(
    val segmentId: String,
    val sourceId: Source,
    val peeringMode: PeeringMode,
) {
    companion object {

        /**
         * Placeholder with empty id and UNKNOWN fields, used when the SDK reports a null stat.
         */
        fun createEmptySegmentState(): SegmentStat {
            return SegmentStat(
                segmentId = "",
                sourceId = Source.UNKNOWN,
                peeringMode = PeeringMode.UNKNOWN
            )
        }
    }
}
