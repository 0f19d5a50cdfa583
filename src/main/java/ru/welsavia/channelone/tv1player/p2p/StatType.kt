/*
 * Chooses between full statistics and those counted from the last checkpoint.
 */
package ru.welsavia.channelone.tv1player.p2p

enum class StatType {
    FULL,
    FROM_LAST_CHECKPOINT
}
