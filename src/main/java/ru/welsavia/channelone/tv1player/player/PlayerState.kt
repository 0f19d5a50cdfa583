/*
 * Player states: either empty or a change carrying a VideoPlayer.ContentType.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ui.VideoPlayer

sealed interface PlayerState {
    object Empty : PlayerState
    data class PlayerStateChanged(val contentType: VideoPlayer.ContentType) : PlayerState
}
