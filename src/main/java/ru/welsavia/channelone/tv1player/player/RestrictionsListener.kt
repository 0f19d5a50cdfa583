/*
 * Exposes the player's content type and state, and lets a caller start a restriction or the main
 * video.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ui.VideoPlayer

interface RestrictionsListener {
    val playerContentType: VideoPlayer.ContentType
    val playerState: VideoPlayer.State

    fun startRestriction()
    fun startMainVideo()
}
