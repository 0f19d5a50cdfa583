/*
 * Volume state: either a change that carries whether sound is on, or Empty.
 */
package ru.welsavia.channelone.tv1player.player

sealed interface VolumeState {

    data class VolumeChanged(val isSoundEnabled: Boolean) : VolumeState
    object Empty : VolumeState
}
