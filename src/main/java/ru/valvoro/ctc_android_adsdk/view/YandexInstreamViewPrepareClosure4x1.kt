/*
 * Posts an ad-request event to the settings' event bus, built from the view's ad data with a null
 * argument.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import tv.valvoro.ads.listeners.AdsBlockEvent

class YandexInstreamViewPrepareClosure4x1(
    private val adSettings: AdSettings,
    private val view: YandexInstreamView
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Returns null only when no bus is set; it returns Unit both on success and when an
        // exception is printed and swallowed, so callers cannot tell a failure from a success.
        return try {
            // Without an event bus there is nothing to report.
            val bus = adSettings.adsBlockEventBus ?: return null
            bus.post(AdsBlockEvent.AdRequest(view.createAdData(null)))
            Unit
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }
    }
}
