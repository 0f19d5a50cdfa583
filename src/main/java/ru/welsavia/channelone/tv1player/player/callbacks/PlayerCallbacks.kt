/*
 * Registration points for the listeners a player reports to: playback state, bandwidth estimates,
 * buffering and DRM changes.
 */
package ru.welsavia.channelone.tv1player.player.callbacks

import ru.welsavia.channelone.tv1player.player.BandwidthEstimateListener
import ru.welsavia.channelone.tv1player.player.PlaybackStateListener
import ru.welsavia.channelone.tv1player.ui.ValvoroTVPlayerViewModel

interface PlayerCallbacks {
    fun setPlaybackStateListener(listener: PlaybackStateListener)
    fun setBandwidthEstimateListener(listener: BandwidthEstimateListener)
    /**
     * The buffering and DRM setters take the concrete ValvoroTVPlayerViewModel, so only that view
     * model can be registered for them.
     */
    fun setBufferingListener(listener: ValvoroTVPlayerViewModel)
    fun setDrmChangeListener(listener: ValvoroTVPlayerViewModel)
}
