/*
 * Coroutine block that prepares the item for a new ad and starts playback, posting AdError instead
 * of letting an exception propagate.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

import tv.valvoro.ads.listeners.AdViewEvent

class VASTVideoViewPlayerItemPlayClosure(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            item.preparePlayerForNewAd()

            val playerView = item.player
            // Skipped if no player is attached, but isPlaying is still set.
            playerView.player?.playWhenReady = true
            playerView.isPlaying = true
        } catch (e: Exception) {
            view.settings?.adViewEventBus?.post(AdViewEvent.AdError(view))
        }
    }
}
