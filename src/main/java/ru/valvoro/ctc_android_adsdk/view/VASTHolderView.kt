/*
 * A full-screen FrameLayout that prepares a VAST ad through AdPrepareUseCase and shows one of its
 * creatives inside itself. prepare must run first, because it assigns adPrepareUseCase, which
 * play, release and every getter read. play picks a creative by index, attaches its view on the
 * main thread and copies that creative's state into this holder's state. The copying continues
 * until stopAd or release cancels it. The metadata getters ask the playing creative first and fall
 * back to the first prepared creative.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.Any
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.CoroutineContext
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.useCases.AdPrepareUseCase
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.Ad
import ru.valvoro.models.AdViewState
import ru.valvoro.models.VAST

class VASTHolderView(context: Context) : FrameLayout(context, null, 0), AdView, CoroutineScope {
    private val job = SupervisorJob()

    /**
     * Built while the holder is constructed, after job is set, so the collectors run on Main under
     * the holder's SupervisorJob and end if that job is cancelled.
     */
    internal val collectorScope = CoroutineScope(coroutineContext)
    internal var collectorJob: Job? = null

    lateinit var adPrepareUseCase: AdPrepareUseCase
    var currentCreative: AdView? = null
    var settings: ComplexSettings? = null

    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    /**
     * Starts as Playing before anything is prepared; play also resets it to Playing on every call.
     */
    internal val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override var state: StateFlow<AdViewState> = _state.asStateFlow()

    /**
     * The first access starts the lookup in this scope. If no creative view implements AdMeta,
     * first() throws NoSuchElementException, which await rethrows.
     */
    private val metaPromise: Deferred<AdMeta> by lazy {
        async { vastMetas.await().first() }
    }
    suspend fun getMeta(): AdMeta = metaPromise.await()

    internal val vastMetas: Deferred<List<AdMeta>> by lazy {
        async { getAllViews().filterIsInstance<AdMeta>() }
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override suspend fun getAllViews() = adPrepareUseCase.creatives.map { it.adView }
    override suspend fun beginCaching() {}
    override suspend fun prepare(data: Any?, adSettings: AdSettings, index: Int) {
        val vast = data as VAST
        // A null adSettings returns early and leaves adPrepareUseCase unset, so later calls fail.
        // A non-null value of another type throws ClassCastException, as does data that is not a
        // VAST.
        val settings = adSettings as ComplexSettings? ?: return
        this.settings = settings

        adPrepareUseCase = AdPrepareUseCase(
            vast,
            settings,
            context, index
        )

        launch(Dispatchers.Default) {
            adPrepareUseCase.state.collect { }
        }

        adPrepareUseCase.prepareAd()
    }

    override suspend fun play(startTime: Long, index: Int) {
        _state.value = AdViewState.Playing
        // An index outside the list, for example 3 with two creatives, gives null, so nothing
        // plays and currentCreative is cleared.
        val adVideo = adPrepareUseCase.creatives.getOrNull(index)
        currentCreative = adVideo?.adView

        try {
            currentCreative?.beginCaching()
            adVideo?.let { creative ->
                val vastView = creative.adView
                val ad = creative.ad
                launchVideo(vastView, ad, startTime)
            }

            // This waits until the state copying ends, which stopAd or release causes, so play
            // suspends for the whole showing.
            collectorJob?.join()
        } catch (e: Throwable) {
            e.printStackTrace()
            _state.value = AdViewState.Stopped
        }
    }

    // Shows the creative on the main thread and mirrors its state into this holder.
    private suspend fun launchVideo(adView: AdView, ad: Ad.InLine, startTime: Long) {
        withContext(Dispatchers.Main) {
            // This drops the previous creative's view so that only one view is shown.
            removeAllViews()
            (adView as? View)?.let { addView(it) }
            collectorJob = collectorScope.launch {
                adView.state.collect { _state.value = it }
            }
            adView.play(startTime, 0)
        }
    }

    override fun release() {
        collectorJob?.cancel()
        // The releases run later on Main; release itself returns without waiting for them.
        launch(Dispatchers.Main) {
            adPrepareUseCase.creatives.forEach {
                it.adView.release()
            }
        }
    }

    override suspend fun stopAd() {
        currentCreative?.stopAd()
        collectorJob?.cancel()
    }

    /**
     * When there are no creatives, the duration falls back to 0, while the getters below return
     * null in that case.
     */
    override suspend fun getAdDuration() = currentCreative?.getAdDuration() ?: (adPrepareUseCase.creatives.firstOrNull()?.adView?.getAdDuration() ?: 0)
    override suspend fun getVastURL() =
        currentCreative?.getVastURL() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getVastURL()

    override suspend fun getCreativeURL() =
        currentCreative?.getCreativeURL() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeURL()

    override suspend fun getErid() =
        currentCreative?.getErid() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getErid()

    override suspend fun getCreativeBannerId() =
        currentCreative?.getCreativeBannerId() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeBannerId()

    override suspend fun getCreativeMimetype() =
        currentCreative?.getCreativeMimetype() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getCreativeMimetype()

    override suspend fun getIsAdPod() =
        currentCreative?.getIsAdPod() ?: adPrepareUseCase.creatives.firstOrNull()?.adView?.getIsAdPod()
}
