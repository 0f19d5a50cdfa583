/*
 * Finishes preparing the view once configuration is done, by ad type. A preroll only sets prepared
 * to true, a midroll forces a preload, and a pause roll is preloaded with its result kept for the
 * play step.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.nsk.AdType
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings

class NskAdsViewPrepareOnConfigurationDoneClosure2x1(
    private val adSettings: AdSettings,
    private val view: NskAdsView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (view.nskAdSettings.adType) {
            AdType.PREROLL -> {
                view.prepared.value = true
            }

            // With no slot length source this is 0 ms; a 30 s slot gives 30000. A null upid is
            // sent as 0.
            AdType.MIDROLL -> {
                // Длительность слота в миллисекундах
                val duration =
                    (adSettings.slotLengthInterface?.getCurrentSlotLengthSec() ?: 0L) * 1000
                Log.i("NSK", "Duration on prepare: $duration")
                // Учитываем длительность контента для предзагрузки
                view.nskAds?.forceStartPreload(duration, view.nskAdSettings.upid ?: 0, 0)
            }

            AdType.PAUSEROLL -> {
                view.nskAds?.onPauseButtonClicked(true)
                // This is the flag the play step checks before it shows pause ads; it is false
                // when nskAds is null.
                view.pauseRollPrepared = view.nskAds?.preloadPauseAds() ?: false
            }
        }
    }
}
