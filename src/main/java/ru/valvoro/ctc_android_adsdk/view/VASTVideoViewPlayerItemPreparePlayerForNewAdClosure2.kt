/*
 * Callback that records the firstQuartile tracking event on the item, then posts AdFirstQuartile
 * for the view.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

import tv.valvoro.ads.listeners.AdViewEvent

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure2(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : () -> Unit {

    override operator fun invoke() {
        item.track(TrackingEvent.EventType.firstQuartile)
        // Posting is skipped when settings or the event bus is null; tracking still runs.
        this@VASTVideoViewPlayerItemPreparePlayerForNewAdClosure2.view.settings?.adViewEventBus?.post(AdViewEvent.AdFirstQuartile(this@VASTVideoViewPlayerItemPreparePlayerForNewAdClosure2.view))
    }
}
