/*
 * Callback that records the midpoint tracking event on the item, then posts AdMidpoint when
 * settings and the event bus exist.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

import tv.valvoro.ads.listeners.AdViewEvent

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure3(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : () -> Unit {

    override operator fun invoke() {
        item.track(TrackingEvent.EventType.midpoint)
        view.settings?.adViewEventBus?.post(AdViewEvent.AdMidpoint(view))
    }
}
