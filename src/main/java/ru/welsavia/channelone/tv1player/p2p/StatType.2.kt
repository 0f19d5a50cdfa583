package ru.welsavia.channelone.tv1player.p2p

/**
 * Scope of a statistics request.
 */
enum class StatType {
    FULL,
    FROM_LAST_CHECKPOINT,
}
