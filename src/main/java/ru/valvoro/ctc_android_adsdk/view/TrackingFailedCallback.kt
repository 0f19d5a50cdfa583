/*
 * Receives the result of each tracking request, with a success flag, the URL, the response code
 * and an optional throwable. Only on failure does it post a TrackingFailed event, built from the
 * response code and URL, to the view's ad-processing bus.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.jvm.functions.Function4

import tv.valvoro.ads.listeners.AdProcessingEvent

internal class TrackingFailedCallback(val view: VASTVideoView)
  : Function4<Boolean, String, Int, Throwable?, Unit> {

  override fun invoke(
    success: Boolean,
    url: String,
    responseCode: Int,
    throwable: Throwable?
  ) {
    if (success.not()) {
      view.settings?.let { settings ->
        settings.adProcessingEventBus?.post(
          AdProcessingEvent.TrackingFailed(view.makeAdData(responseCode, url), throwable)
        )
      }
    }
  }

}
