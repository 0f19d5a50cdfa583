/*
 * Posts an ad request, built by createAdData(null), to the settings' event bus. Nothing is posted
 * when the bus is null, and any exception is only printed.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import tv.valvoro.ads.listeners.AdsBlockEvent

class NskAdsViewPrepareClosure4(
    private val adSettings: AdSettings,
    private val view: NskAdsView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            adSettings.adsBlockEventBus?.post(AdsBlockEvent.AdRequest(view.createAdData(null)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
