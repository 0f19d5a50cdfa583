/*
 * Attaches a prepared ad view to the holder, counts the play, posts a start event and starts
 * playback for the time left. It then launches a collector on the holder's scope that copies the
 * view's playback states into the holder's state. When the view reports Stopped, the collector
 * posts an end event and cancels itself. The job is stored on the holder so it can be cancelled.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.Ad
import ru.valvoro.models.AdViewState
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.utils.AdCounter

class VASTHolderViewLaunchVideoClosure2(
    private val view: AdView,
    private val holderView: VASTHolderView,
    private val line: Ad.InLine,
    private val adMsecLeft: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only these three view kinds are attached. Any other AdView still counts a play and
            // has play called on it, but is never added to the holder.
            if (view is VASTVideoView) {
                // Clearing the holder before adding keeps a single ad view inside it at a time.
                holderView.removeAllViews()
                holderView.addView(view)
            } else if (view is MraidView) {
                holderView.removeAllViews()
                holderView.addView(view)
            } else if (view is VPaidView) {
                holderView.removeAllViews()
                holderView.addView(view)
            }
            AdCounter.playAdCount.incrementAndGet()

            holderView.settings?.adProcessingEventBus?.post(
                AdProcessingEvent.StartPlayingAd(
                    ad = holderView.adPrepareUseCase.mapAdToAdData(line, holderView.settings?.sessionId, "")
                )
            )
            view.play(adMsecLeft, 0)
            // The job is saved on the holder so the Stopped branch below, or other code that has
            // the holder, can cancel this collection.
            holderView.collectorJob = holderView.collectorScope.launch {
                // Mirror the ad view's playback state into the holder's state
                view.state.collect { state ->
                    when (state) {
                        is AdViewState.Stopped -> {
                            holderView.settings?.adProcessingEventBus?.post(
                                AdProcessingEvent.EndPlayingAd(
                                    ad = holderView.adPrepareUseCase.mapAdToAdData(
                                        ad = line,
                                        sessionId = holderView.settings?.sessionId,
                                        tagUrl = ""
                                    )
                                )
                            )
                            // Cancellation is cooperative, so the non-suspending state assignment
                            // on the next line still runs. Collection ends at the next suspension,
                            // and later view states no longer reach the holder.
                            holderView.collectorJob?.cancel()
                            holderView._state.value = AdViewState.Stopped
                        }
                        is AdViewState.KeyClicked -> {
                            holderView._state.value = state
                        }
                        is AdViewState.Playing -> {
                            holderView._state.value = AdViewState.Playing
                        }
                        is AdViewState.Interaction -> {
                            // A fresh Interaction instance is published instead of the one
                            // received, unlike KeyClicked, which is forwarded unchanged.
                            holderView._state.value = AdViewState.Interaction()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions from attaching, posting or starting playback are only printed. Failures
            // inside the launched collector run in another coroutine and are not caught here.
            e.printStackTrace()
        }
    }
}
