/*
 * Contract for registering video-resolution-change and buffering-change listeners on the player.
 */
package ru.welsavia.channelone.tv1player.player

internal interface VideoPlayerCallbacks {
    fun onVideoResolutionChangedListener(listener: VideoPlayer.OnVideoResolutionChangedListener)
    fun setOnBufferingChangedListener(listener: VideoPlayer.OnBufferingChangedListener)
}
