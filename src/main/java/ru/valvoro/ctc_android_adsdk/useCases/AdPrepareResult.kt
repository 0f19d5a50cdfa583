/*
 * Closed set of six result cases for a when expression: two pair an AdData with an ErrorTracking,
 * three carry only the AdData, and the singleton Empty carries nothing.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.entries.AdData

sealed class AdPrepareResult {
    data class AdError(val adData: AdData, val exception: ErrorTracking) : AdPrepareResult()
    object Empty : AdPrepareResult()
    data class EndProcessingAd(val adData: AdData) : AdPrepareResult()
    data class ErrorWhileUnwrap(val adData: AdData, val exception: ErrorTracking) : AdPrepareResult()
    data class GotWrapperAd(val adData: AdData) : AdPrepareResult()
    data class NoBannerWhileUnwrap(val adData: AdData) : AdPrepareResult()
}
