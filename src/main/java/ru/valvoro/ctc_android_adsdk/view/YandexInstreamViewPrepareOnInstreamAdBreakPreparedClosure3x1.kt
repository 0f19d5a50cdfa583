/*
 * Handles a prepared instream ad break by reporting on the bus whether any ad players were loaded,
 * then flagging the view as prepared.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import tv.valvoro.ads.listeners.AdsBlockEvent

class YandexInstreamViewPrepareOnInstreamAdBreakPreparedClosure3x1(
    private val adSettings: AdSettings,
    private val view: YandexInstreamView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adSettings.adsBlockEventBus?.let { bus ->
            val isSuccessComplete = (view.instreamAdPlayer?.adPlayers?.size ?: 0) > 0
            bus.post(AdsBlockEvent.AdPrepared(isSuccessComplete))
        }
        view.prepared.value = true
    }
}
