/*
 * Receives each prepare result and turns it into events on the settings' buses. It posts
 * processing events for ending, unwrap errors, wrappers and no-banner unwraps, and a view error
 * event that names the holder. Empty posts nothing, and a null bus drops the event through the
 * safe calls.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.flow.FlowCollector
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.useCases.AdPrepareResult
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.listeners.AdViewEvent

class VASTHolderViewPrepareClosure2x1(
    private val settings: ComplexSettings,
    private val view: VASTHolderView
) : FlowCollector<AdPrepareResult> {

    override suspend fun emit(value: AdPrepareResult) {
        when (value) {
            is AdPrepareResult.EndProcessingAd -> {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.EndProcessingAd(
                        ad = value.adData
                    )
                )
            }
            is AdPrepareResult.ErrorWhileUnwrap -> {
                // An unwrap error posts two events in order: the specific GotErrorWhileUnwrap
                // first, then a general AdError with the same data and exception.
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GotErrorWhileUnwrap(
                        ad = value.adData,
                        error = value.exception
                    )
                )
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.AdError(
                        ad = value.adData,
                        error = value.exception
                    )
                )
            }
            is AdPrepareResult.GotWrapperAd -> {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GotWrapperAd(
                        ad = value.adData
                    )
                )
            }
            is AdPrepareResult.NoBannerWhileUnwrap -> {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GotNoBannerWhileUnwrap(
                        ad = value.adData
                    )
                )
            }
            // Empty is matched as a single object rather than by type, and deliberately posts
            // nothing.
            AdPrepareResult.Empty -> {
            }
            is AdPrepareResult.AdError -> {
                // Unlike the other branches, this one goes to adViewEventBus instead of
                // adProcessingEventBus and carries the holder view, not ad data.
                settings.adViewEventBus?.post(
                    AdViewEvent.AdError(view)
                )
            }
        }
    }
}
