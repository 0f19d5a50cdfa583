/*
 * Handles a completed instream ad break by reporting the block as completed on the event bus, if
 * one is set, then marking the view as stopped.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.models.AdViewState
import tv.valvoro.ads.listeners.AdsBlockEvent

class YandexInstreamViewPrepareOnInstreamAdBreakCompletedClosure3x1(
    private val adSettings: AdSettings,
    private val view: YandexInstreamView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adSettings.adsBlockEventBus?.post(AdsBlockEvent.AdsBlockCompleted)
        // Runs even without a bus, so the state always ends as Stopped.
        view._state.value = AdViewState.Stopped
    }
}
