/*
 * Suspend callback that announces a media-file playback error on the ad processing event bus, then
 * stops the ad.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.AdViewState
import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.listeners.AdProcessingEvent

class VASTVideoViewPlayerItemErrorClosure2(
    private val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is posted if settings or the bus is null, but the state is still set to Stopped.
        view.settings?.adProcessingEventBus?.post(
            AdProcessingEvent.AdError(
                ad = view.makeAdData(null, null),
                error = ErrorTracking.MediaFilePlayingError()
            )
        )
        view._state.value = AdViewState.Stopped
    }
}
