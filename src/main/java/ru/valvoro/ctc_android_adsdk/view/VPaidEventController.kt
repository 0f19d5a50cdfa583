/*
 * Connects VPAID JavaScript ad events to the native VPaidView. registerEventWithoutParams injects
 * a JS function for an event name that calls androidVpaidEvents.on<name>Event(), then subscribes
 * that function through window.vpaidAd.subscribe. The @JavascriptInterface methods below receive
 * those calls, which Android delivers on a background thread. Handlers change state on the view
 * (isPlaying, the state value, adStartTime), hit tracking URLs, post to the settings' event buses,
 * or run JS that reports values such as remaining time and volume back to androidVpaidView.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView

import kotlinx.coroutines.launch

import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.extensions.executeJs
import ru.valvoro.models.AdViewState
import ru.valvoro.models.Extension
import ru.valvoro.models.VideoClick

import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.listeners.AdViewEvent

class VPaidEventController(
  val webView: WebView,
  val eventListener: VPaidView
) {

  @JavascriptInterface
  fun onAdClickThruEvent(url: String?, id: String?, playerHandles: String?) {
    // Only "true", in any letter case, sets handled; with null or any other text no dialog is
    // shown below.
    val handled = playerHandles?.toBoolean() ?: false
    eventListener.settings?.adProcessingEventBus?.post(AdProcessingEvent.GoTo)
    // Keeps the clicks whose type is not through and drops null entries and null URLs. Each
    // remaining URL is hit in its own coroutine.
    val clickThrough = eventListener.model.videoClicks
      .filter { it?.type != VideoClick.ClickType.through }
      .map { it?.clickUrl }
      .filterNotNull()

    clickThrough.forEach {
      eventListener.launch { eventListener.hitUrl(it) }
    }
    if (handled) {
      // The literal text "undefined" is rejected along with null and empty text.
      if (url != null && url != "undefined" && url.isNotEmpty()) {
        eventListener.showDialog(Uri.parse(url))
      } else if (eventListener.model.videoClicks.isNotEmpty()) {
        // Falls back to the first through click in the model. If there is none, an empty Uri is
        // shown.
        val urlFromModel = eventListener.model.videoClicks
          .firstOrNull { it?.type == VideoClick.ClickType.through }?.clickUrl ?: Uri.parse("")
        eventListener.showDialog(urlFromModel)
      }
    }
  }

  @JavascriptInterface
  fun onAdDurationChangeEvent() {
    // The JS reads the remaining time and passes it back through
    // androidVpaidView.onAdRemainingTimeChanged.
    eventListener.webView.executeJs(
      "androidVpaidView." +
          "onAdRemainingTimeChanged(window.vpaidAd.getAdRemainingTime())"
    )
  }

  @JavascriptInterface
  fun onAdErrorEvent(message: String) {
    // The message is ignored. AdError is posted before the view closes.
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdError(eventListener))
    eventListener.close()
  }

  @JavascriptInterface
  fun onAdExpandedChangeEvent() {
    eventListener.webView.executeJs(
      "androidVpaidView.onAdExpanded(window.vpaidAd.getAdExpanded())"
    )
    eventListener.track("onAdExpandedChange")
  }

  @JavascriptInterface
  fun onAdImpressionEvent() {
    // Custom-tracking extension URIs come first, then the impression strings parsed as Uri. hitUrl
    // is called directly here, not in a launched coroutine as in the click and skip handlers.
    val impressions: List<Uri> = eventListener.model.extensions
      .mapNotNull { if (it is Extension.CustomTracking) it.value else null } +
        eventListener.model.impressions.mapNotNull { Uri.parse(it) }
    impressions.forEach(eventListener::hitUrl)
  }

  @JavascriptInterface
  fun onAdInteractionEvent() {
    eventListener._state.value = AdViewState.Interaction()
  }

  @JavascriptInterface
  fun onAdLoadedEvent() {
    // Playback starts as soon as the creative reports that it has loaded.
    eventListener.webView.executeJs("window.vpaidAd.startAd()")
  }

  @JavascriptInterface
  fun onAdPausedEvent() {
    eventListener.isPlaying = false
    eventListener.webView.executeJs(
      "androidVpaidView." +
          "onAdRemainingTimeChanged(window.vpaidAd.getAdRemainingTime())"
    )
    eventListener.track("AdPaused")
  }

  @JavascriptInterface
  fun onAdPlayingEvent() {
    eventListener.isPlaying = true
    eventListener.track("AdPlaying")
  }

  @JavascriptInterface
  fun onAdRemainingTimeChangedEvent() {
    eventListener.webView.executeJs(
      "androidVpaidView.onAdRemainingTimeChanged(window.vpaidAd.getAdRemainingTime())"
    )
  }

  @JavascriptInterface
  fun onAdSkippedEvent() {
    // SkipAd extension URLs are hit in coroutines. AdSkipped is tracked before the view closes.
    eventListener.model.extensions.filterIsInstance<Extension.SkipAd>()
      .mapNotNull { it.value }.forEach {
        eventListener.launch { eventListener.hitUrl(it) }
      }
    eventListener.track("AdSkipped")
    eventListener.close()
  }

  @JavascriptInterface
  fun onAdStartedEvent() {
    eventListener.isPlaying = true
    // Only ComplexSettings supply an activity. Any other settings type, or a context that is not
    // an Activity, gives null, and playback then pauses.
    val context = (eventListener.settings as? ComplexSettings)?.activityContext?.invoke() as? Activity
    // Pause when the activity is unknown or its window isn't visible
    if (context?.window?.decorView?.isShown != true)
      eventListener.pause()
    eventListener.webView.executeJs(
      "androidVpaidView.onVolumeData(window.vpaidAd.getAdVolume())"
    )
    // Wall-clock milliseconds at the moment the ad starts.
    eventListener.adStartTime = System.currentTimeMillis()
    eventListener.track("AdStarted")
    eventListener.track("AdVideoStart")
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdStart(eventListener))
  }

  @JavascriptInterface
  fun onAdStoppedEvent() {
    eventListener.close()
  }

  @JavascriptInterface
  fun onAdUserAcceptInvitationEvent() {
    eventListener.track("AdUserAcceptInvitation")
  }

  @JavascriptInterface
  fun onAdUserCloseEvent() {
    // Focus is cleared and playback resumes; the view stays open.
    eventListener.webView.clearFocus()
    eventListener.track("AdUserClose")
    eventListener.resume()
  }

  @JavascriptInterface
  fun onAdUserMinimizeEvent() {
    eventListener.track("AdUserMinimize")
  }

  @JavascriptInterface
  fun onAdVideoCompleteEvent() {
    // AdFinished is posted before tracking runs, while the quartile handlers track first and then
    // post.
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdFinished(eventListener))
    eventListener.track("AdVideoComplete")
  }

  @JavascriptInterface
  fun onAdVideoFirstQuartileEvent() {
    eventListener.track("AdVideoFirstQuartile")
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdFirstQuartile(eventListener))
  }

  @JavascriptInterface
  fun onAdVideoMidpointEvent() {
    eventListener.track("AdVideoMidpoint")
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdMidpoint(eventListener))
  }

  @JavascriptInterface
  fun onAdVideoThirdQuartileEvent() {
    eventListener.track("AdVideoThirdQuartile")
    eventListener.settings?.adViewEventBus?.post(AdViewEvent.AdThirdQuartile(eventListener))
  }

  @JavascriptInterface
  fun onAdVolumeChangeEvent() {
    eventListener.webView.executeJs(
      "androidVpaidView.onVolumeData(window.vpaidAd.getAdVolume())"
    )
  }

  /**
   * The name must match both a VPAID event and a method on<name>Event in this class. For example,
   * "AdPaused" defines onAdPausedCallback, which calls androidVpaidEvents.onAdPausedEvent(), and
   * subscribes it to "AdPaused".
   */
  fun registerEventWithoutParams(name: String) {
    val onEventCallback =
      """
            var on${name}Callback = function(){
                androidVpaidEvents.on${name}Event()
            }
            """
    // Runs first because the subscription script refers to on<name>Callback by name.
    webView.executeJs(onEventCallback)
    val callbackSubscription =
      """window.vpaidAd.subscribe(on${name}Callback, "${name}", null)"""
    webView.executeJs(callbackSubscription)
  }
}
