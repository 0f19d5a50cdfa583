/*
 * Receives player events: advert state, the API at initialization, errors, play and pause clicks,
 * orbit changes, mute, and quality clicks.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

interface ValvoroTVPlayerListener {
    fun onAdvertValvoroTVPlayer(isAdvert: Boolean)
    fun onInitValvoroTVPlayer(valvoroTVPlayerApi: ValvoroTvPlayerApi?)
    fun onErrorValvoroTVPlayer(error: String?, errorCode: VideoPlayer.ErrorCode?)
    fun onPlayClick()
    fun onPauseClick()
    fun onOrbitChanged(orbitInfo: OrbitInfo)
    /**
     * Mute and quality click have default no-op bodies, so implementers, Empty included, need not
     * override them.
     */
    fun onMute(isMuted: Boolean) = Unit
    fun onQualityClick() = Unit

    /**
     * Ignores every event and serves as the default listener in ValvoroTVPlayerFragmentListeners.
     */
    object Empty : ValvoroTVPlayerListener {
        override fun onAdvertValvoroTVPlayer(isAdvert: Boolean) = Unit
        override fun onInitValvoroTVPlayer(valvoroTVPlayerApi: ValvoroTvPlayerApi?) = Unit
        override fun onErrorValvoroTVPlayer(error: String?, errorCode: VideoPlayer.ErrorCode?) = Unit
        override fun onPlayClick() = Unit
        override fun onPauseClick() = Unit
        override fun onOrbitChanged(orbitInfo: OrbitInfo) = Unit
    }
}
