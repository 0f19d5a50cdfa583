/*
 * Callbacks that a player implements to receive ad events: overlay updates, ad start and end, key
 * presses, requests and errors, and the end of each ad slot, with hasAd reporting whether an ad
 * was found.
 */
package ru.welsavia.channelone.tv1player.ad

import android.view.KeyEvent
import ru.welsavia.channelone.tv1player.player.model.AdType
import tv.valvoro.ads.entries.AdData

interface PlayerAdManagerCallbacks {
    fun onAdOverlayGoTo()
    fun onAdOverlayTimeUpdate(timeMillis: Int)
    fun onAdOverlayBuffering(buffering: Boolean)

    fun onStartPlayingAd(ad: AdData, adSlotType: AdType)
    fun onEndPlayingAd()

    fun onKeyPressed(keyCode: Int, event: KeyEvent?)

    fun onRequestAd(adType: AdType)
    fun onAdError(adType: AdType)

    fun finishUndefinedSlot()
    fun finishCatchupPreRollSlot(hasAd: Boolean)
    fun finishCatchupPauseRollSlot(hasAd: Boolean)
    fun finishPreRollSlot(hasAd: Boolean)
    fun finishPauseRollSlot(hasAd: Boolean)
    /**
     * timeMs is nullable.
     */
    fun finishMidRollSlot(hasAd: Boolean, timeMs: Long?)
}
