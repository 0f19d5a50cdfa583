package tv.beltenia.app.player.services

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import tv.beltenia.app.player.models.Media

/**
 * Sets the stream of [media] on the player, prepares it and starts playback.
 */
internal fun ExoPlayer.preparePlayer(media: Media) {
    setMediaItem(MediaItem.fromUri(media.stream.url))
    prepare()
    playWhenReady = true
}

internal fun ExoPlayer.togglePlayWhenReady() {
    playWhenReady = !playWhenReady
}
