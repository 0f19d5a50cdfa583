/*
 * Bridges VAST processing events into the ad viewer middleware. Every callback is passed on to
 * complexSettings.vastProcessingListener when one is set. The error, end-of-processing and
 * end-of-playing callbacks first emit on the middleware's adPreparing and adEnd, and
 * end-of-processing also updates its duration.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastProcessingListener
import ru.valvoro.models.Ad
import ru.valvoro.models.Creative

class AdViewerMiddlewareWrapComplexSettingsClosure(
    private val complexSettings: ComplexSettings,
    private val middleware: AdViewerMiddleware
) : VastProcessingListener {
    override fun gotWrapperAd(wrapper: Ad.Wrapper?, vastSessionId: String?) {
        complexSettings.vastProcessingListener?.gotWrapperAd(wrapper, vastSessionId)
    }

    /**
     * Sends the same error to both adPreparing and adEnd, so listeners of either stage receive it,
     * before passing the callback on.
     */
    override fun gotErrorWhileUnwrap(wrapper: Ad.Wrapper?, error: Throwable, vastSessionId: String?) {
        middleware.adPreparing.emmitThrow(error)
        middleware.adEnd.emmitThrow(error)
        complexSettings.vastProcessingListener?.gotErrorWhileUnwrap(wrapper, error, vastSessionId)
    }

    override fun gotNoBannerWhileUnwrap(wrapper: Ad.Wrapper?, vastSessionId: String?) {
        complexSettings.vastProcessingListener?.gotNoBannerWhileUnwrap(wrapper, vastSessionId)
    }

    override fun endProcessingAd(inLine: Ad.InLine?, vastSessionId: String?, yandexDuration: Int?) {
        middleware.adPreparing.emmit(Unit)
        // The duration is reset, then summed. For example, Linear creatives of 15 and 20 give
        // 35000, and a yandexDuration of 5000 is added unscaled, for 40000.
        middleware.duration = 0.0

        inLine?.creatives?.forEach { creative ->
            if (creative is Creative.Linear) {
                middleware.duration += (creative.duration * 1000)
            }
        }

        yandexDuration?.let { yd ->
            middleware.duration += yd
        }

        complexSettings.vastProcessingListener?.endProcessingAd(inLine, vastSessionId, yandexDuration)
    }

    override fun startPlayingAd(inLine: Ad.InLine?, vastSessionId: String?) {
        complexSettings.vastProcessingListener?.startPlayingAd(inLine, vastSessionId)
    }

    override fun endPlayingAd(inLine: Ad.InLine?, vastSessionId: String?) {
        middleware.adEnd.emmit(Unit)
        complexSettings.vastProcessingListener?.endPlayingAd(inLine, vastSessionId)
    }
}
