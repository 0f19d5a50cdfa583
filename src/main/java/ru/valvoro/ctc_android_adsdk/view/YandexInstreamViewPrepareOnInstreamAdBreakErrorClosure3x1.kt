/*
 * Handles an instream ad break error by posting a request-error event that wraps the given message
 * in an Exception, then setting the view state to Stopped.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.models.AdViewState
import tv.valvoro.ads.listeners.AdsBlockEvent

class YandexInstreamViewPrepareOnInstreamAdBreakErrorClosure3x1(
    private val adSettings: AdSettings,
    private val message: String,
    private val view: YandexInstreamView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adSettings.adsBlockEventBus?.post(AdsBlockEvent.AdRequestError("", Exception(message)))
        // The state is updated whether or not an event bus exists.
        view._state.value = AdViewState.Stopped
    }
}
