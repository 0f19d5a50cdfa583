/*
 * Wraps an ad viewer so callers can suspend until an ad is prepared or has ended. Both
 * constructors build the viewer with settings rewritten by wrapComplexSettings and with a listener
 * adapter that forwards progress events to the public adViewListener. The adEnd promise is fed by
 * VAST skip and close events, by the result of playAd and by cancel; adPreparing is fed by
 * prepareAd and cancel. Coroutines run on the main dispatcher under one supervisor job.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.Promise
import ru.valvoro.ctc_android_adsdk.AdViewer
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayTrackingListener
import ru.valvoro.ctc_android_adsdk.view.AdViewListener
import ru.valvoro.interfaces.AdView

class AdViewerMiddleware : CoroutineScope {

    /**
     * A supervisor job means that a failed child coroutine, such as one launched by cancel, does
     * not cancel the scope or its other children.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    internal val adPreparing = Promise<Unit>()
    internal val adEnd = Promise<Unit>()
    internal var duration = 0.0
    var adViewListener: AdViewListener? = null

    /**
     * The viewer receives this adapter when it is constructed, and each event reads adViewListener
     * at call time. A listener can therefore be assigned or swapped later, and events that arrive
     * while it is null are dropped.
     */
    private val adViewListenerAdapter = object : AdViewListener {
        override fun onAdError(view: AdView) {
            adViewListener?.onAdError(view)
        }

        override fun onAdFirstQuartile(view: AdView) {
            adViewListener?.onAdFirstQuartile(view)
        }

        override fun onAdFinished(view: AdView) {
            adViewListener?.onAdFinished(view)
        }

        override fun onAdThirdQuartile(view: AdView) {
            adViewListener?.onAdThirdQuartile(view)
        }

        override fun onAdMidpoint(view: AdView) {
            adViewListener?.onAdMidpoint(view)
        }
    }

    private val adView: AdViewer

    constructor(adSettings: ComplexSettings, url: String) {
        adView = AdViewer(wrapComplexSettings(adSettings), url, adViewListenerAdapter)
    }

    constructor(
        adSettings: ComplexSettings,
        pageId: String,
        categoryId: String?,
        params: Map<String, String>,
    ) {
        adView =
            AdViewer(
                wrapComplexSettings(adSettings),
                pageId,
                categoryId,
                params,
                adViewListenerAdapter
            )
    }

    /**
     * Every field is copied as it is, except two. The ad listener is replaced with a closure that
     * receives this object. The VAST listener is replaced with one that forwards each event to the
     * caller's listener, if one is set.
     */
    fun wrapComplexSettings(complexSettings: ComplexSettings): ComplexSettings {
        return ComplexSettings(
            complexSettings.inlineView,
            complexSettings.activityContext,
            showUrlHandler = complexSettings.showUrlHandler,
            adListener = AdViewerMiddlewareWrapComplexSettingsClosure(complexSettings, this),
            vastTrackingListener = object : VastViewOverlayTrackingListener {
                override fun onSkip() {
                    // adEnd is emitted before the event is forwarded. A skip therefore ends a
                    // pending playAd wait even when the caller set no VAST listener.
                    adEnd.emmit(Unit)
                    complexSettings.vastTrackingListener?.onSkip()
                }

                override fun onExpanded() {
                    complexSettings.vastTrackingListener?.onExpanded()
                }

                override fun onSizeChanged(
                    left: Double,
                    top: Double,
                    width: Double,
                    height: Double
                ) {
                    complexSettings.vastTrackingListener?.onSizeChanged(left, top, width, height)
                }

                override fun onClose() {
                    adEnd.emmit(Unit)
                    complexSettings.vastTrackingListener?.onClose()
                }

                override fun goTo() {
                    complexSettings.vastTrackingListener?.goTo()
                }

                override fun onPlay() {
                    complexSettings.vastTrackingListener?.onPlay()
                }

                override fun onTimeUpdate(durationSec: Int) {
                    complexSettings.vastTrackingListener?.onTimeUpdate(durationSec)
                }

                override fun onBuffering(isBuffered: Boolean) {
                    complexSettings.vastTrackingListener?.onBuffering(isBuffered)
                }
            },
            isTvPlayer = complexSettings.isTvPlayer,
            isAdSkippable = complexSettings.isAdSkippable,
            adShowConfirmation = complexSettings.adShowConfirmation,
            vastViewOverlayProducer = complexSettings.vastViewOverlayProducer,
            valuesForMustaches = complexSettings.valuesForMustaches,
            userAgent = complexSettings.userAgent
        )
    }

    /**
     * The await runs inside the coroutineScope block. That block also waits for the launched
     * child, so this method returns only after both the promise wait and the viewer's prepare call
     * have finished.
     */
    suspend fun prepareAd() {
        coroutineScope {
            launch(Dispatchers.Main) {
                try {
                    adView.prepareAd().await()
                } catch (e: Exception) {
                    adPreparing.emmitThrow(e)
                }
                // This line also runs after a caught failure. In that case emmitThrow has already
                // been called on the same promise.
                adPreparing.emmit(Unit)
            }
            adPreparing.await()
        }
    }

    // метод возвращает когда реклама завершена
    suspend fun playAd() {
        // Here the block closes before the await. The launched child has therefore already emitted
        // into adEnd when adEnd is awaited below.
        coroutineScope {
            launch(Dispatchers.Main) {
                try {
                    adView.playAd().await()
                } catch (e: Exception) {
                    adEnd.emmitThrow(e)
                }
                adEnd.emmit(Unit)
            }
        }
        adEnd.await()
    }

    suspend fun getAllViews(): List<AdView> {
        return adView.getAllViews().await()
    }

    fun cancel() {
        // Both promises get a CancellationException before the viewer is asked to cancel. The
        // viewer's cancel runs asynchronously in this object's scope, and any exception it throws
        // is only logged.
        adEnd.emmitThrow(CancellationException())
        adPreparing.emmitThrow(CancellationException())
        launch(Dispatchers.Main) {
            try {
                adView.cancel()
            } catch (e: Exception) {
                Loggi.e("ADVIEW_CANCEL_ERROR", e)
            }
        }
    }

    /**
     * Reads the duration field, which starts at 0.0 and is not assigned anywhere in this class.
     */
    fun getAdDurationSec(): Double {
        return duration
    }

    fun isNeedToPrepare(): Boolean {
        // Calls the viewer's prepareAd again and checks isCompleted on the value it returns. The
        // result is true while that preparation has not completed.
        return !adView.prepareAd().isCompleted
    }
}
