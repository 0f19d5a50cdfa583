package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ui.VideoPlayer

/** Told of each change of what the player plays and its state. */
fun interface PlaybackStateListener {
    fun onPlaybackStateChanged(contentType: VideoPlayer.ContentType)
}
