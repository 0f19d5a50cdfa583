/*
 * Sends playback time to two places: a TimeUpdate event carrying the current time cut to Int (2.9
 * becomes 2), and the overlay counter with the full values.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdOverlayTrackingEvent

/** Обновляем значения таймера
 *
 * */
internal fun updateCounter(view: VASTVideoView, current: Double, total: Double) {
  view.settings?.adOverlayTrackingEvent?.post(
    AdOverlayTrackingEvent.TimeUpdate(current.toInt())
  )
  view.vastViewOverlay?.updateCounter(current, total)
}
