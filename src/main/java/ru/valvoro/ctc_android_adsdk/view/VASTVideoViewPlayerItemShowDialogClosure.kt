/*
 * A callback that receives the confirm/decline result of the player item's dialog. Confirming
 * fires the click trackers, each in its own coroutine on the view, and then opens the
 * clickthrough, either through the host's URL handler or through an ACTION_VIEW Intent. Only after
 * the clickthrough has been opened does it set the view's shouldClose flag and close or pause the
 * item. Declining hands control back to the view's play path.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Intent
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VideoClick
import tv.valvoro.ads.listeners.AdViewEvent

/**
 * Handles the result of the player item's dialog. On `true` it opens the label clicks, the
 * regular click URLs and the clickthrough URL, then closes or pauses the ad depending on the
 * `CloseAct` extension; on `false` it resumes playback.
 */
class VASTVideoViewPlayerItemShowDialogClosure(
        val item: VASTVideoView.PlayerItem,
        val goToContext: VastViewGoToContext,
        val view: VASTVideoView,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            //click order - label first, regular last
            if (goToContext == VastViewGoToContext.Label) {
                // Label clicks are launched before the regular ones below; if there is no model or
                // no AddClick extension, nothing is launched.
                view.model?.extensions
                    ?.filterIsInstance<Extension.AddClick>()
                    ?.forEach { click ->
                        view.launch(block = VASTVideoViewPlayerItemOpenAdClosure1x1(view, click))
                    }
            }
            // Every non-clickthrough click with a URL is launched, whatever the context; entries
            // whose clickUrl is null are dropped.
            view.model?.videoClicks
                ?.filter { it.type != VideoClick.ClickType.through }
                ?.mapNotNull { it.clickUrl }
                ?.forEach { uri ->
                    view.launch(block = VASTVideoViewPlayerItemOpenAdClosure4x1(view, uri))
                }
            // Only the first clickthrough is used. Without one, or if its URL is null, the method
            // returns here: shouldClose is left unchanged and the item neither closes nor pauses.
            val clickUrl = view.model
                ?.videoClicks
                ?.firstOrNull { it.type == VideoClick.ClickType.through }
                ?.clickUrl ?: return
            val showUrlHandler = view.settings?.showUrlHandler
            if (showUrlHandler != null) {
                // The host handler gets the URL as a string and replaces the Intent path entirely.
                showUrlHandler(clickUrl.toString())
            } else {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = clickUrl
                // If no activity resolves the intent, the method returns and skips the close/pause
                // step, just as it does when there is no clickthrough.
                intent.resolveActivity(view.context.packageManager) ?: return
                view.context.startActivity(intent)
            }
            // Only the first CloseAct counts; without one, the value is false and the ad pauses
            // instead of closing.
            val shouldClose = view.model?.extensions
                ?.filterIsInstance<Extension.CloseAct>()
                ?.firstOrNull()
                ?.value ?: false
            view.shouldClose = shouldClose
            if (shouldClose) {
                view.settings?.adViewEventBus?.post(AdViewEvent.AdFinished(view))
                item.track(TrackingEvent.EventType.close)
                item.reset()
            } else {
                item.track(TrackingEvent.EventType.pause)
                item.player?.pause()
            }
        } else {
            // Declining opens no clicks and resumes through the view's own play method.
            view.onPlay()
        }
    }
}
