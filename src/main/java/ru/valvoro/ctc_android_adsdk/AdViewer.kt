package ru.valvoro.ctc_android_adsdk

import android.content.Context
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import java.io.StringReader
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NskContentProvider
import ru.valvoro.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.valvoro.ctc_android_adsdk.adcontentproviders.YandexInstreamContentProvider
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.VAST
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdsBlockEvent
import tv.valvoro.ads.utils.AdCounter

/**
 * One ad of the VtvAdSdk queue: loads its content through a content provider, prepares the
 * provider's view with the loaded data and plays that view's creatives inside settings.inlineView.
 */
class AdViewer private constructor(
    private val settings: ComplexSettings,
    private val adLoadingTimeoutMs: Long,
    private val requestAdCount: Int,
    private val loadProvider: suspend (Context) -> AdContentProvider<*>?
) {
    private var provider: AdContentProvider<*>? = null
    var view: AdView? = null
        private set

    /**
     * A VAST ad: the VAST document is downloaded from vastUrl and parsed.
     */
    constructor(
        settings: ComplexSettings,
        vastUrl: String,
        adLoadingTimeoutMs: Long,
        requestAdCount: Int,
        mimetypeOrder: List<String>
    ) : this(settings, adLoadingTimeoutMs, requestAdCount, { context ->
        settings.adsBlockEventBus?.post(AdsBlockEvent.AdRequest(AdData(vastUrl = vastUrl, vastSessionId = settings.sessionId, requestAdCount = requestAdCount)))
        val xml = NetworkManager.getData(settings.httpClientSettings, vastUrl) { url, code, error ->
            settings.adsBlockEventBus?.post(AdsBlockEvent.AdRequestError("Error code:$code, $url", error ?: Throwable(url)))
        }.await()
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        parser.next()
        VASTContentProvider(vastUrl, VAST.parseVast(parser, vastUrl), context)
    })

    /**
     * A Yandex instream ad of page pageId and category blockId; mustaches go as request parameters.
     */
    constructor(
        settings: ComplexSettings,
        pageId: String,
        blockId: String?,
        mustaches: Map<String, String>,
        adLoadingTimeoutMs: Long,
        requestAdCount: Int
    ) : this(settings, adLoadingTimeoutMs, requestAdCount, { context ->
        YandexInstreamContentProvider(context, pageId, blockId, mustaches)
    })

    /**
     * An NSK ad; the connection timeouts are taken from settings.
     */
    constructor(
        settings: ComplexSettings,
        nskSettings: NskSettings,
        adLoadingTimeoutMs: Long,
        requestAdCount: Int
    ) : this(settings, adLoadingTimeoutMs, requestAdCount, { context ->
        NskContentProvider(
            nskSettings,
            context,
            settings.isDebugEnvironment,
            settings.connectTimeoutMs,
            settings.readTimeoutMs,
            settings.writeTimeoutMs
        )
    })

    /**
     * Loads and prepares the ad once; a load that fails or takes longer than adLoadingTimeoutMs
     * leaves the ad empty.
     */
    suspend fun prepareAd() {
        if (provider != null) return
        try {
            withTimeoutOrNull(adLoadingTimeoutMs) {
                val loaded = loadProvider(settings.activityContext()) ?: return@withTimeoutOrNull
                provider = loaded
                val data = loaded.getData().let { if (it is Deferred<*>) it.await() else it }
                val adView = withContext(Dispatchers.Main) { loaded.adView() } as? AdView ?: return@withTimeoutOrNull
                adView.prepare(data, settings, requestAdCount)
                view = adView
            }
        } catch (e: Exception) {
            e.printStackTrace()
            settings.adsBlockEventBus?.post(AdsBlockEvent.AdRequestError(e.message ?: e.toString(), e))
        }
    }

    /**
     * The creatives of the prepared ad; null before prepareAd or when it failed.
     */
    suspend fun getAllViews(): List<AdView>? =
        (view?.getAllViews() as? List<*>)?.filterIsInstance<AdView>()

    suspend fun isEmpty(): Boolean = getAllViews().isNullOrEmpty()

    /**
     * Shows the ad view in settings.inlineView and plays creative creativeIndex; returns when the
     * creative ends. The view is removed after the last creative.
     */
    suspend fun playAd(adTimeLeft: Long, creativeIndex: Int) {
        val adView = view ?: return
        withContext(Dispatchers.Main) {
            (adView as? View)?.let { v ->
                if (v.parent == null) settings.inlineView().addView(v)
            }
        }
        AdCounter.playAdCount.incrementAndGet()
        try {
            adView.play(adTimeLeft, creativeIndex)
        } finally {
            if (creativeIndex >= (getAllViews()?.size ?: 0) - 1) {
                withContext(Dispatchers.Main) {
                    (adView as? View)?.let { v -> (v.parent as? ViewGroup)?.removeView(v) }
                    adView.release()
                }
            }
        }
    }

    suspend fun getVastURL(): String? = view?.getVastURL()?.toString()

    suspend fun getCreativeURL(): String? = view?.getCreativeURL()?.toString()

    suspend fun getCreativeMimetype(): String? = view?.getCreativeMimetype()?.toString()

    suspend fun getBannerId(): String? = view?.getCreativeBannerId()?.toString()

    /**
     * Data of the creative now shown (or the first one); null when the ad was not prepared.
     */
    suspend fun getAdData(): AdData? {
        val adView = view ?: return null
        return AdData(
            vastUrl = getVastURL(),
            vastSessionId = settings.sessionId,
            contentUrl = getCreativeURL(),
            contentType = getCreativeMimetype(),
            bannerId = getBannerId(),
            erid = adView.getErid(),
            isAdPod = adView.getIsAdPod() as? Boolean,
            requestAdCount = requestAdCount,
            playAdCount = AdCounter.playAdCount.get()
        )
    }
}
