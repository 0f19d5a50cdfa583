/*
 * Builds an ordered queue of ad players (AdViewer) from a list of Vast, Yandex and Nsk ad entries,
 * and coordinates their playback through four event buses whose flows are collected on the main
 * thread. At construction the handlers are subscribed to every bus and process-wide values are set
 * on BracketResolver and NetworkManager. Only after that is the queue filled, and every Vast and
 * Nsk entry is given one shared slot-length object. The head of the queue is the current ad.
 * onAdPrepared and postEndPlayingAd report on it to the listeners, preloadNextCreative caches the
 * creative that follows a given view, and playCreative runs a creative under an optional
 * per-creative timeout.
 */
package tv.valvoro.ads

import android.view.ViewGroup

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.valvoro.ctc_android_adsdk.AdViewer
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.HttpClientSettings

import tv.valvoro.ads.entries.Ad
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.entries.ConnectionTimeouts
import tv.valvoro.ads.listeners.AdOverlayTrackingEventBus
import tv.valvoro.ads.listeners.AdOverlayTrackingListener
import tv.valvoro.ads.listeners.AdProcessingListener
import tv.valvoro.ads.listeners.AdProcessingEventBus
import tv.valvoro.ads.listeners.AdViewEventBus
import tv.valvoro.ads.listeners.AdsBlockEventBus
import tv.valvoro.ads.listeners.AdsBlockListener
import tv.valvoro.ads.utils.AdCounter
import tv.valvoro.ads.utils.BracketResolver

/**
 * The nullable listeners are optional and are skipped when null. A null timeoutPerCreativeMsec
 * means no per-creative limit. mediaPlayHeadTs and freeTimeAdCounterSec are constructor-only
 * values, used during initialisation and not kept as properties.
 */
class VtvAdSdk(
    ads: ArrayList<Ad>,
    val viewGroup: ViewGroup,
    val adProcessingListener: AdProcessingListener?,
    val adsBlockListener: AdsBlockListener?,
    val adOverlayTrackingListener: AdOverlayTrackingListener?,
    val isTvPlayer: Boolean,
    val preloadPolicy: PreloadPolicy,
    val timeoutSlotBehaviour: TimeoutSlotBehaviour,
    val timeoutPerCreativeMsec: Long?,
    val mustaches: LinkedHashMap<String, String>,
    val brackets: LinkedHashMap<String, String>,
    val connectionTimeouts: ConnectionTimeouts,
    mediaPlayHeadTs: Long?,
    freeTimeAdCounterSec: Long?,
    val adLoadingTimeout: Long,
    val maxCreativeOverdoCount: Int?,
    val mimetypeOrder: List<String>
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the other three. Dispatchers.Main
     * makes every event handler run on the main thread.
     */
    val eventsCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val adProcessingEventBus: AdProcessingEventBus = AdProcessingEventBus()
    val adsBlockEventBus: AdsBlockEventBus = AdsBlockEventBus()
    val adViewEventBus: AdViewEventBus = AdViewEventBus()
    val adOverlayTrackingEvent: AdOverlayTrackingEventBus = AdOverlayTrackingEventBus()
    val coroutineScope = MainSupervisorScope()

    /**
     * currentAd is read from adViews each time it is accessed, so it always reflects the list's
     * present head. It is null when the list is empty.
     */
    class AdQueue(val adViews: LinkedList<AdViewer>) {
        val currentAd: AdViewer? get() = adViews.firstOrNull()
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This block therefore
     * runs after the bus fields above exist and before adQueue is built, so the subscriptions are
     * in place before any AdViewer receives the buses.
     */
    init {
        adsBlockEventBus.eventFlow
            .onEach(VtvAdSdkSubscribeToEventsClosure(this))
            .launchIn(eventsCoroutineScope)

        adProcessingEventBus.eventFlow
            .onEach(VtvAdSdkSubscribeToEventsClosure2(this))
            .launchIn(eventsCoroutineScope)

        adViewEventBus.eventFlow
            .onEach(VtvAdSdkSubscribeToEventsClosure3(this))
            .launchIn(eventsCoroutineScope)

        adOverlayTrackingEvent.eventFlow
            .onEach(VtvAdSdkSubscribeToEventsClosure4(this))
            .launchIn(eventsCoroutineScope)

        // These are assignments to shared holders, so creating a later VtvAdSdk overwrites the
        // values set by an earlier one.
        BracketResolver.mediaPlayHeadTs = mediaPlayHeadTs
        NetworkManager.connectionTimeouts = connectionTimeouts
    }

    /**
     * One AdViewer is created per entry, in the order of the ads list. An empty list gives an
     * empty queue whose currentAd is null.
     */
    val adQueue: AdQueue = run {
        // один объект длины слота на все VAST и NSK рекламы
        val slotLengthInterface = SharedSlotLength().apply {
            // When freeTimeAdCounterSec is null the counter stays null. Otherwise it is wrapped in
            // an AtomicLong, and every ad given this object shares it.
            this.freeTimeAdCounterSec = freeTimeAdCounterSec?.let { AtomicLong(it) }
        }
        val queue = LinkedList<AdViewer>()
        ads.forEach { ad ->
            val requestAdCount = AdCounter.requestAdCount
            requestAdCount.incrementAndGet()
            // The Vast branch passes the fullest settings, and its URL has mustache placeholders
            // substituted before bracket placeholders. The Yandex branch passes only the buses and
            // views plus its page and block ids. The Nsk branch adds the connection timeouts and
            // the shared slot length.
            when (ad) {
                is Ad.Vast -> queue.add(
                    AdViewer(settings = ComplexSettings(
                        adProcessingEventBus = adProcessingEventBus,
                        adsBlockEventBus = adsBlockEventBus,
                        adViewEventBus = adViewEventBus,
                        adOverlayTrackingEvent = adOverlayTrackingEvent,
                        inlineView = VtvAdSdkClosure1x1(this),
                        activityContext = VtvAdSdkClosure1x2(this),
                        showUrlHandler = ad.onURLClick,
                        httpClientSettings = HttpClientSettings(userAgent = ad.userAgent, allowedAdvertDomains = ad.allowedAdvertDomains),
                        isTvPlayer = isTvPlayer,
                        isMultiVastProcessing = ad.isUseMultiVast,
                        isAdSkippable = ad.isMidrollSkippable,
                        vastViewOverlayProducer = ad.vastViewOverlayProducer,
                        adShowConfirmation = ad.adConfirmation,
                        valuesForMustaches = mustaches,
                        valuesForBrackets = brackets,
                        isSoftwareRender = ad.isSoftwareRender,
                        creativeQuality = ad.creativeQuality,
                        vastWrapperNestingLimit = ad.vastWrapperLimit,
                        mimetypeOrder = mimetypeOrder,
                        slotLengthInterface = slotLengthInterface,
                        gaid = ad.googleAdId
                    ),
                        vastUrl = ad.vastUrl.processMustaches(mustaches).processBrackets(brackets),
                        adLoadingTimeoutMs = adLoadingTimeout,
                        requestAdCount = requestAdCount.get(),
                        mimetypeOrder = mimetypeOrder
                    )
                )

                is Ad.Yandex -> queue.add(
                    AdViewer(
                        settings = ComplexSettings(
                            adProcessingEventBus = adProcessingEventBus,
                            adsBlockEventBus = adsBlockEventBus,
                            adViewEventBus = adViewEventBus,
                            adOverlayTrackingEvent = adOverlayTrackingEvent,
                            inlineView = VtvAdSdkClosure1x3(this),
                            activityContext = VtvAdSdkClosure1x4(this)
                        ),
                        pageId = ad.yandexAdsNetworkPageId,
                        blockId = ad.yandexAdsNetworkCategory,
                        mustaches = mustaches,
                        adLoadingTimeoutMs = adLoadingTimeout,
                        requestAdCount = requestAdCount.get()
                    )
                )

                is Ad.Nsk -> queue.add(
                    AdViewer(
                        settings = ComplexSettings(
                            adProcessingEventBus = adProcessingEventBus,
                            adsBlockEventBus = adsBlockEventBus,
                            adViewEventBus = adViewEventBus,
                            adOverlayTrackingEvent = adOverlayTrackingEvent,
                            inlineView = VtvAdSdkClosure1x5(this),
                            activityContext = VtvAdSdkClosure1x6(this),
                            connectTimeoutMs = connectionTimeouts.connectTimeoutMs,
                            writeTimeoutMs = connectionTimeouts.writeTimeoutMs,
                            readTimeoutMs = connectionTimeouts.readTimeoutMs,
                            isTvPlayer = isTvPlayer,
                            gaid = ad.googleAdId,
                            slotLengthInterface = slotLengthInterface
                        ),
                        nskSettings = ad.nskSettings,
                        adLoadingTimeoutMs = adLoadingTimeout,
                        requestAdCount = requestAdCount.get()
                    )
                )
            }
        }
        AdQueue(queue)
    }

    /**
     * The value is computed on the first access through the given initializer and then reused by
     * every later access.
     */
    val prepareAd by lazy(VtvAdSdkPrepareAdClosure2(this))

    /**
     * Сообщает слушателю, есть ли в текущей рекламе что воспроизводить
     */
    internal suspend fun onAdPrepared() {
        // Failures are printed instead of propagated, so a throwing listener does not break the
        // caller.
        try {
            val currentAd = adQueue.currentAd
            // The listener gets false both when the queue is empty and when the current ad reports
            // that it is empty.
            adsBlockListener?.onAdPrepared(currentAd != null && !currentAd.isEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * view is used only by the EndSlot branch. adLoadingTimeout and index are forwarded to the
     * block that plays the creative.
     */
    internal suspend fun playCreative(adLoadingTimeout: Long, view: AdView, index: Int) {
        when (timeoutSlotBehaviour) {
            TimeoutSlotBehaviour.NextLoad -> {
                // A null timeoutPerCreativeMsec becomes Long.MAX_VALUE, which in effect means no
                // limit. withTimeoutOrNull yields null when the time runs out, and a null result
                // is handled here as an expired creative.
                var res = withTimeoutOrNull(
                    timeoutPerCreativeMsec ?: Long.MAX_VALUE,
                    VtvAdSdkPlayCreativeClosure2(this, adLoadingTimeout, index)
                )
                // The end of the current ad is reported before the follow-up step, which runs on
                // the main thread.
                if (res == null) {
                    // истёк таймаут креатива
                    postEndPlayingAd()
                    withContext(Dispatchers.Main, VtvAdSdkPlayCreativeClosure3x1(this))
                }
            }

            // This branch matches NextLoad except that the view is also handed to the playing
            // block.
            TimeoutSlotBehaviour.EndSlot -> {
                var res = withTimeoutOrNull(
                    timeoutPerCreativeMsec ?: Long.MAX_VALUE,
                    VtvAdSdkPlayCreativeClosure4(view, this, adLoadingTimeout, index)
                )
                if (res == null) {
                    // истёк таймаут креатива
                    postEndPlayingAd()
                    withContext(Dispatchers.Main, VtvAdSdkPlayCreativeClosure5x1(this))
                }
            }
        }
    }

    /**
     * The method returns silently when there is no current ad or when that ad has no view list.
     */
    internal suspend fun preloadNextCreative(view: AdView) {
        try {
            val currentAd = adQueue.currentAd ?: return
            val viewList = currentAd.getAllViews() ?: return

            // For example, with three views: a view at index 0 caches the view at index 1. A view
            // at index 2 (the last) or a view that is not found (index -1) moves the preload to
            // the next ad.
            var index = viewList.indexOf(view)
            if (index != -1 && index != viewList.size - 1) {
                // если creative из текущего ролика не последний - предзагружаем следующий
                viewList.getOrNull(index + 1)?.beginCaching()
            } else {
                // подкачиваем creative из следующего ролика
                adQueue.adViews.getOrNull(1)?.let { nextAd ->
                    nextAd.prepareAd() // чуть чуть подождем пока он там поднимется
                    // The next ad is the second queue entry; when the queue holds only one ad,
                    // nothing is preloaded. prepareAd is awaited first, and then only that ad's
                    // first view starts caching.
                    nextAd.getAllViews()?.firstOrNull()?.let { view ->
                        view.beginCaching()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure during preloading is only printed, so playback is not interrupted by it.
            e.printStackTrace()
        }
    }

    /**
     * Сообщает слушателю об окончании текущей рекламы
     */
    suspend fun postEndPlayingAd() {
        // Nothing is reported when the queue is empty, when the current ad has no AdData, or when
        // no processing listener is set.
        val currentAd: AdViewer? = adQueue.currentAd

        if (currentAd == null) {
            return
        }

        val adData: AdData = currentAd.getAdData() ?: return

        adProcessingListener?.onEndPlayingAd(adData)
    }

    /**
     * A fixed set of singleton options for preloadPolicy. Each option is a single object, so it is
     * compared by identity.
     */
    abstract class PreloadPolicy {
        object FirstQuartile: PreloadPolicy()
        object SecondQuartile: PreloadPolicy()
        object ThirdQuartile: PreloadPolicy()
        object AfterEnd: PreloadPolicy()
    }

    /**
     * These two singletons select which branch playCreative takes when a creative's timeout
     * expires.
     */
    abstract class TimeoutSlotBehaviour {
        object NextLoad: TimeoutSlotBehaviour()
        object EndSlot: TimeoutSlotBehaviour()
    }
}
