/*
 * Exposes the player's state, position, duration, quality and content type, along with playback
 * control, seeking, quality switching and setting content.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.player.model.Content
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

interface ValvoroTVPlayerView {
    val state: VideoPlayer.State
    val currentPlaybackPosition: Long
    val duration: Long
    val quality: Quality
    val contentType: VideoPlayer.ContentType

    fun pause()
    fun resume()
    fun stop()
    fun seekTo(ms: Long)
    fun setQuality(quality: Quality?): Boolean
    /**
     * Accepts only live content.
     */
    fun setContent(content: Content.LIVE)
}
