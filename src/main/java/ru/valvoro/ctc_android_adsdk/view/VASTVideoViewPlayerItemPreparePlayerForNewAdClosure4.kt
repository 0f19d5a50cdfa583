/*
 * Callback that records the thirdQuartile tracking event on the item, then posts AdThirdQuartile
 * when settings and the event bus exist.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

import tv.valvoro.ads.listeners.AdViewEvent

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure4(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : () -> Unit {

    override operator fun invoke() {
        item.track(TrackingEvent.EventType.thirdQuartile)
        view.settings?.adViewEventBus?.post(AdViewEvent.AdThirdQuartile(view))
    }
}
