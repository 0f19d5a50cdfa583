/*
 * Bridges VPAID events from an ad's JavaScript in a WebView back to the native VPaidView.
 * registerEventWithoutParams defines a JS callback per event name that calls
 * androidVpaidEvents.on<Name>Event(), matching the parameterless handlers here, and subscribes it
 * on window.vpaidAd. The handlers update playback state kept on the VPaidView (isLoaded,
 * isPlaying, timer), send tracking names, hit tracking URLs and notify listeners through
 * multicast. Some handlers get no value from the event, so they run JS that reads it from the ad
 * and passes it back through androidVpaidView methods.
 */
package ru.valvoro.tvis.views

import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView

import kotlinx.coroutines.launch

import ru.valvoro.tvis.extensions.executeJs
import ru.valvoro.tvis.models.Extension
import ru.valvoro.tvis.models.GeneralNonLinearAdsError
import ru.valvoro.tvis.tracking.ErrorTracker

class VPaidEventController(val webView: WebView, val eventListener: VPaidView) {
    @JavascriptInterface
    fun onAdLoadedEvent() =
        with(eventListener) {
            // startAd is called here only if isNeedToPlay is already set; otherwise this handler
            // only records isLoaded.
            isLoaded = true
            if (isNeedToPlay) {
                webView.executeJs("window.vpaidAd.startAd()")
            }
        }

    @JavascriptInterface
    fun onAdVolumeChangeEvent() {
        // The event carries no value, so the volume is read from the ad and returned through
        // onVolumeData.
        eventListener.webView.executeJs("androidVpaidView.onVolumeData(window.vpaidAd.getAdVolume())")
    }

    @JavascriptInterface
    fun onAdStartedEvent() {
        with(eventListener) {
            // For long-time creatives, isPlaying is left to the interactive show and hide
            // handlers.
            if (!isLongTimeCreative) isPlaying = true
            // Visibility counts as false when settings, the context, the window or the decor view
            // is null, or when the context is not an Activity, so the ad is paused in every one of
            // those cases.
            val isVisible =
                (settings?.activityContext?.invoke() as? Activity)?.window?.decorView?.isShown
                    ?: false
            if (!isVisible)
                pause()
            webView.executeJs("androidVpaidView.onVolumeData(window.vpaidAd.getAdVolume())")
            track("AdStarted")
        }
    }

    @JavascriptInterface
    fun onAdStoppedEvent() =
        with(eventListener) {
            // timer is also reset to 0 on skip, user close and error.
            timer = 0
        }

    @JavascriptInterface
    fun onAdSkippedEvent() =
        with(eventListener) {
            // Every SkipAd extension with a non-null value is hit before AdSkipped is tracked.
            model.extensions.filterIsInstance<Extension.SkipAd>().forEach { extension ->
                extension.value?.let { hitUrl(it) }
            }
            track("AdSkipped")
            timer = 0
        }


    /**
     * Custom tracking extension values are hit first, then every impression URL; duplicates are
     * not removed, so a repeated URL is hit again.
     */
    @JavascriptInterface
    fun onAdImpressionEvent() =
        with(eventListener) {
            (model.extensions.mapNotNull { (it as? Extension.CustomTracking)?.value } +
                    model.impressions.mapNotNull { Uri.parse(it) })
                .forEach { hitUrl(it) }
        }

    @JavascriptInterface
    fun onAdVideoFirstQuartileEvent() {
        eventListener.track("AdVideoFirstQuartile")
    }

    @JavascriptInterface
    fun onAdVideoMidPointEvent() {
        eventListener.track("AdVideoMidPoint")
    }

    @JavascriptInterface
    fun onAdVideoThirdQuartileEvent() {
        eventListener.track("AdVideoThirdQuartile")
    }

    @JavascriptInterface
    fun onAdVideoCompleteEvent() =
        with(eventListener) {
            multicast { onAdVideoComplete(this.model) }
            track("AdVideoComplete")
        }

    @JavascriptInterface
    fun onAdPausedEvent() =
        with(eventListener) {
            if (!isLongTimeCreative) isPlaying = false
            track("AdPaused")
        }

    @JavascriptInterface
    fun onAdPlayingEvent() =
        with(eventListener) {
            if (!isLongTimeCreative) isPlaying = true
            track("AdPlaying")
        }

    @JavascriptInterface
    fun onAdExpandedChangeEvent() =
        with(eventListener) {
            // The tracked name keeps the "on" prefix, unlike the other tracking names.
            webView.executeJs("androidVpaidView.onAdExpanded(window.vpaidAd.getAdExpanded())")
            track("onAdExpandedChange")
        }

    @JavascriptInterface
    fun onAdDurationChangeEvent() =
        with(eventListener) {
            // Only forwards the remaining time; nothing is tracked for this event.
            webView.executeJs("androidVpaidView.onAdRemainingTimeChanged(window.vpaidAd.getAdRemainingTime())")
        }

    @JavascriptInterface
    fun onAdClickThruEvent(url: String?, id: String?, bool: String?) {
        // Only a flag that String.toBoolean reads as true opens a dialog: "TRUE" opens it, while
        // "1" or a null flag does nothing.
        bool?.toBoolean()?.let {
            if (it) {
                // A JS undefined arrives as the string "undefined", so it is treated like an empty
                // URL and falls back to the first video click. If that click URL is null,
                // Uri.parse("") is used. With no video clicks, nothing is shown.
                if (url != "undefined" && !url.isNullOrEmpty()) eventListener.showDialog(
                    clickThrough = Uri.parse(url)
                )
                else if (eventListener.model.videoClicks.isNotEmpty())
                    eventListener.showDialog(
                        clickThrough = eventListener.model.videoClicks.first()?.clickUrl
                            ?: Uri.parse("")
                    )
            }
        }
    }

    @JavascriptInterface
    fun onAdInteractiveShowEvent() =
        eventListener.run {
            // Checking isPlaying keeps repeated show events from notifying listeners twice.
            if (isLongTimeCreative && !isPlaying) {
                isPlaying = true
                multicast { onAdInteractiveShow(this@run.model) }
            }
        }

    @JavascriptInterface
    fun onAdInteractiveHideEvent() =
        eventListener.run {
            // Mirrors the show handler: only a playing long-time creative is hidden and reported.
            if (isLongTimeCreative && isPlaying) {
                isPlaying = false
                multicast { onAdInteractiveHide(this@run.model) }
            }
        }

    @JavascriptInterface
    fun onAdUserMinimizeEvent() =
        with(eventListener) {
            track("AdUserMinimize")
        }

    @JavascriptInterface
    fun onAdUserCloseEvent() =
        with(eventListener) {
            track("AdUserClose")
            timer = 0
        }

    @JavascriptInterface
    fun onAdUserAcceptInvitationEvent() =
        with(eventListener) {
            track("AdUserAcceptInvitation")
        }

    @JavascriptInterface
    fun onAdErrorEvent(message: String) =
        with(eventListener) {
            // The error is reported three ways: the tracker call runs in a coroutine launched on
            // eventListener, the settings listener is called if present, and listeners get
            // ErrorCode.Unknown. Each report gets its own error instance.
            launch { ErrorTracker.trackError(GeneralNonLinearAdsError()) }
            settings?.vastProcessingListener?.onAdError(GeneralNonLinearAdsError())
            multicast { onAdError(this.model, ErrorCode.Unknown) }
            timer = 0
        }

    // Declares a JS callback that forwards the VPAID event to androidVpaidEvents and subscribes it
    fun registerEventWithoutParams(eventName: String) {
        // For example, "AdStarted" gives onAdStartedCallback, which calls
        // androidVpaidEvents.onAdStartedEvent().
        val eventCallbackFunctionName = "on${eventName}Callback"

        val eventHandlerFunction = """
            var $eventCallbackFunctionName = function(){
                androidVpaidEvents.on${eventName}Event()
            }
            """

        with(webView) {
            executeJs(eventHandlerFunction)
            // subscribe references the callback by name, so the declaration above must run first.
            executeJs(
                "window.vpaidAd" +
                        ".subscribe($eventCallbackFunctionName, \"$eventName\", null)"
            )
        }
    }

}
