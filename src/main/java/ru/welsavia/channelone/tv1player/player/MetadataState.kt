/*
 * Metadata updates are either empty or a change carrying a timestamp.
 */
package ru.welsavia.channelone.tv1player.player

sealed interface MetadataState {
    data class MetadataChanged(val timestamp: Long) : MetadataState
    object Empty : MetadataState
}
