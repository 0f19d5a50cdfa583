/*
 * Holds either a new video width and height, or Empty for no resolution.
 */
package ru.welsavia.channelone.tv1player.player

sealed interface VideoResolutionState {
    data class VideoResolutionStateChanged(val width: Int, val height: Int) : VideoResolutionState
    object Empty : VideoResolutionState
}
