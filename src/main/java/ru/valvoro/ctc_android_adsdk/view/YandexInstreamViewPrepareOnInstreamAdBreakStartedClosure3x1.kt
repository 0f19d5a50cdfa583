/*
 * Reports the start of an instream ad block on the settings' event bus, and does nothing when no
 * bus is set.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import tv.valvoro.ads.listeners.AdsBlockEvent

class YandexInstreamViewPrepareOnInstreamAdBreakStartedClosure3x1(
    private val adSettings: AdSettings
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adSettings.adsBlockEventBus?.post(AdsBlockEvent.AdsBlockStarted)
    }
}
