/*
 * Hosts an NSK ads SDK instance inside an Android layout and adapts it to the AdView interface.
 * prepare unpacks a content-provider wrapper, registers two SDK listeners, adds the SDK's view,
 * starts a prepare closure on IO and then loads the stream configuration. The listeners turn SDK
 * callbacks into AdProcessingEvent posts and drive the prepared and state flows. play suspends
 * until prepared is true and then runs a play closure on Main. Window focus and visibility changes
 * pause or resume the SDK through the adPaused flag, which the SDK's own pause callbacks also
 * update; release drops the SDK.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.Any
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import nsk.ads.sdk.NskAds
import nsk.ads.sdk.interfaces.NskAdsExtendedListener
import nsk.ads.sdk.interfaces.NskMonitoringListener
import nsk.ads.sdk.library.configurator.data.MonitoringError
import nsk.ads.sdk.library.configurator.data.MonitoringParams
import nsk.ads.sdk.library.configurator.enums.AdType
import nsk.ads.sdk.library.configurator.enums.TrackerEnum
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NskContentProvider
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import tv.beltenia.app.R
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.utils.AdCounter
import tv.valvoro.ads.utils.HttpException

/**
 * Coroutines launched here run on Main by default, and the SupervisorJob keeps one failing child
 * from cancelling the others.
 */
class NskAdsView(context: Context) : RelativeLayout(context), AdView, CoroutineScope {

    /**
     * Set in prepare; reading it before prepare has run throws
     * UninitializedPropertyAccessException, which includes the loadConfiguration call at the end
     * of prepare.
     */
    lateinit var nskAdSettings: NskSettings

    /**
     * Becomes true on first media ready, on a configuration error or on an ad block failure, so
     * any of these releases a waiting play; nothing here sets it back to false.
     */
    internal val prepared = MutableStateFlow(false)

    internal var pauseRollPrepared = false

    /**
     * Replaced on each creative start; until the first one it is null and the creative getters
     * below return empty strings.
     */
    private var currentMonitoringParams: MonitoringParams? = null

    private var requestNum = 0

    var nskAds: NskAds? = null

    /**
     * Starts as Playing; it becomes Stopped on a configuration error or when the SDK reports that
     * ads stopped playing.
     */
    private val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override val state: StateFlow<AdViewState> = _state.asStateFlow()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    init {
        inflate(context, R.layout.view_nsk, this)

        isFocusable = false
    }

    /**
     * Shared by the window callbacks and the SDK's onAdPaused/onAdResumed, so onPause or onResume
     * is sent only when the state actually changes.
     */
    private var adPaused = false

    /**
     * Acts only while this view is VISIBLE: losing focus pauses once, and regaining focus resumes
     * only if a pause is recorded.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (visibility == VISIBLE) {
            if (hasWindowFocus) {
                if (adPaused) {
                    nskAds?.onResume()
                    Log.i(TAG, "onResume")
                    adPaused = false
                }
            } else {
                if (adPaused.not()) {
                    adPaused = true
                    nskAds?.onPause()
                    Log.i(TAG, "onPause")
                }
            }
        }
    }

    /**
     * Unlike the focus handler, this ignores the view's own visibility; any window value other
     * than VISIBLE, such as INVISIBLE or GONE, pauses the SDK.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            if (adPaused) {
                nskAds?.onResume()
                Log.i(TAG, "onResume")
                adPaused = false
            }
        } else {
            if (adPaused.not()) {
                adPaused = true
                nskAds?.onPause()
                Log.i(TAG, "onPause")
            }
        }
    }

    /**
     * If the SDK is not ready yet, play suspends on the prepared flow and then calls itself again;
     * the second call takes the prepared branch because the flow value is already true.
     */
    override suspend fun play(duration: Long, secondsWatched: Int) {
        if(prepared.value) {
            Log.i(TAG, "Duration on play: $duration")
            withContext(Dispatchers.Main) {
                // The closure receives the Main coroutine scope created by withContext.
                NskAdsViewPlayClosure3(this@NskAdsView)(this)
            }
        } else {
            // Wait until the SDK reports it is ready, then try again
            prepared.first { it }
            // The retry passes 0 for secondsWatched, so the caller's value is not carried over.
            play(duration, 0)
        }
    }

    override suspend fun prepare(data: Any?, settings: AdSettings, requestNum: Int) {
        // Any value that is not a DataWrapper, including null, makes this cast throw.
        val dataWrapper = data as NskContentProvider.DataWrapper
        nskAdSettings = dataWrapper.nskSettings
        nskAds = dataWrapper.initializedNskAds
        this.requestNum = requestNum
        // Both listeners are installed before loadConfiguration runs, so configuration callbacks
        // reach this view.
        nskAds?.setNskAdsExtendedListener(
            object: NskAdsExtendedListener {
                override fun onConfigurationDone() {
                    Log.i(TAG, "onConfigurationDone")
                    // The closure runs in this view's scope on Main, whatever thread delivered the
                    // callback.
                    launch(Dispatchers.Main) {
                        NskAdsViewPrepareOnConfigurationDoneClosure2x1(settings, this@NskAdsView)(this)
                    }
                }

                // Posts GotErrorWhileUnwrap and then AdError with empty ad data, then marks the
                // view prepared so a suspended play resumes, and reports Stopped.
                override fun onConfigurationError(error: String) {
                    settings.adProcessingEventBus?.post(
                        AdProcessingEvent.GotErrorWhileUnwrap(createAdData(null), Exception(error))
                    )
                    settings.adProcessingEventBus?.post(
                        AdProcessingEvent.AdError(createAdData(null), Exception(error))
                    )
                    Log.i(TAG, "onConfigurationError: $error")
                    prepared.value = true
                    _state.value = AdViewState.Stopped
                }

                override fun onFirstMediaReady() {
                    prepared.value = true
                }

                override fun setVolume(value: Float) {

                }

                // The view state mirrors the SDK's playing flag for every ad type.
                override fun onAdsPlaying(isPlay: Boolean, adType: AdType) {
                   _state.value = if (isPlay) AdViewState.Playing else AdViewState.Stopped
                }


                override fun onPreRollBlockPlaying(isPlay: Boolean) {

                }

                override fun onMidrollBlockPlaying(isPlay: Boolean) {

                }

                override fun onPauseRollBlockPlaying(isPlay: Boolean) {

                }

                override fun setPlayerViewVisibility(visibility: Int) {

                }

                // Marking the view prepared here keeps play from waiting forever when an ad block
                // fails.
                override fun adBlockFailure(adType: AdType?) {
                    Log.i(TAG, "adBlockFailure: $adType")
                    prepared.value = true
                }

                // Keeps adPaused in step with pauses the SDK starts itself, so the window handlers
                // do not pause or resume twice.
                override fun onAdPaused(adType: AdType) {
                    adPaused = true
                    Log.i(TAG, "adPaused")
                }

                override fun onAdResumed(adType: AdType) {
                    adPaused = false
                    Log.i(TAG, "adResumed")
                }

                override fun adListEnded(adType: AdType?) {
                    Log.i(TAG, "adListEnded: $adType")
                }

                override fun addLog(log: String?) {
                    Log.i(TAG, "addLog: $log")
                }

                override fun onEvent(trackerEnum: TrackerEnum?, str: String?) {

                }
            }
        )
        nskAds?.setNskMonitoringListener(object : NskMonitoringListener {
            override fun onAdRequestNoWrapper(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GotWrapperAd(createAdData(monitoringParams))
                )
            }

            override fun onAdCreativeVastLoaded(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.EndProcessingAd(createAdData(monitoringParams))
                )
            }

            override fun onAdCreativeLoaded(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.CreativeLoaded(createAdData(monitoringParams))
                )
            }

            override fun onAdTrackingFailed(
                monitoringParams: MonitoringParams?,
                trackingUrl: String?,
                errorCode: Int
            ) {
                // Adds the failed tracking URL and status to the usual ad data; for errorCode 404
                // the event carries adTrackingFailedHttpStatus 404 and HttpException(404, …), and
                // the counters are read again at this moment.
                var data = createAdData(monitoringParams)
                data = data.copy(
                    adTrackingUrl = trackingUrl,
                    adTrackingFailedHttpStatus = errorCode,
                    requestAdCount = requestNum,
                    playAdCount = AdCounter.playAdCount.get()
                )
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.TrackingFailed(
                        data,
                        HttpException(errorCode, "NSK failed with url:$trackingUrl")
                    )
                )
            }

            override fun onAdCreativeStart(monitoringParams: MonitoringParams?) {
                // The counter is incremented before the event is built, so the StartPlayingAd data
                // counts this creative: a counter at 2 becomes 3 and the event carries 3.
                currentMonitoringParams = monitoringParams
                AdCounter.playAdCount.incrementAndGet()
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.StartPlayingAd(
                        createAdData(monitoringParams)
                    )
                )
            }

            override fun onAdCreative1q(monitoringParams: MonitoringParams?) {

            }

            override fun onAdCreative2q(monitoringParams: MonitoringParams?) {

            }

            override fun onAdCreative3q(monitoringParams: MonitoringParams?) {

            }

            override fun onAdCreativeEnd(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.EndPlayingAd(createAdData(monitoringParams))
                )
            }

            override fun onAdCreativeSkip(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.Skip
                )
            }

            override fun onAdCreativeClick(monitoringParams: MonitoringParams?) {
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GoTo
                )
            }

            override fun onAdError(
                monitoringParams: MonitoringParams?,
                monitoringError: MonitoringError?
            ) {
                // When monitoringError is null, both exceptions have a null message.
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.GotErrorWhileUnwrap(createAdData(monitoringParams), Exception(monitoringError?.toString()))
                )
                settings.adProcessingEventBus?.post(
                    AdProcessingEvent.AdError(createAdData(monitoringParams), Exception(monitoringError?.toString()))
                )
            }

        })
        addView(nskAds?.initializationsAdsLogic(context))
        // The prepare closure runs on IO while loadConfiguration is called right after on the calling
        // thread; the SDK listeners were set above so no early callback is lost.
        launch(Dispatchers.IO) {
            NskAdsViewPrepareClosure4(settings, this@NskAdsView)(this)
        }
        // Loads the configuration for the stream id taken from the wrapper's settings at the start
        // of prepare.
        nskAds?.loadConfiguration(nskAdSettings.streamId)
    }

    /**
     * With null params, every creative field is null but both counters are still filled;
     * playAdCount is the global counter's value at call time.
     */
    internal fun createAdData(monitoringParams: MonitoringParams?): AdData {
        return AdData(
            vastUrl = monitoringParams?.vastUrl,
            contentUrl = monitoringParams?.creativeSrcUrl,
            contentType = monitoringParams?.creativeSrcType,
            bannerId = monitoringParams?.adCreativeBannerId,
            playAdCount = AdCounter.playAdCount.get(),
            requestAdCount = requestNum
        )
    }

    /**
     * Removes the SDK view, force-releases the SDK and clears the reference, so later nskAds?.
     * calls, including pause and resume, do nothing.
     */
    override fun release() {
        removeAllViews()
        Log.i(TAG, "unregisterSdk")
        nskAds?.forceRelease()
        nskAds = null
    }

    /**
     * Stopping works exactly like a full release.
     */
    override suspend fun stopAd() {
        release()
    }

    /**
     * Returns an empty string until a creative has started.
     */
    override suspend fun getVastURL(): String {
        return currentMonitoringParams?.vastUrl?: ""
    }

    /**
     * Always returns null; this view does not report whether an ad is a pod.
     */
    override suspend fun getIsAdPod(): Any? {
        return null
    }

    /**
     * Always returns -1 instead of a real ad duration.
     */
    override suspend fun getAdDuration(): Int {
        return -1
    }

    /**
     * Always returns an empty string.
     */
    override suspend fun getErid(): String {
        return ""
    }

    override suspend fun getCreativeMimetype(): String {
        return currentMonitoringParams?.creativeSrcType?: ""
    }

    override suspend fun getCreativeBannerId(): String {
        return currentMonitoringParams?.adCreativeBannerId?: ""
    }

    override suspend fun getCreativeURL(): String {
        return currentMonitoringParams?.creativeSrcUrl?: ""
    }

    /**
     * Only this layout is returned, not the SDK's child view.
     */
    override suspend fun getAllViews(): List<View> {
        return listOf(this)
    }

    /**
     * Caching needs no work for this view.
     */
    override suspend fun beginCaching() {

    }

    companion object {
        /**
         * Log tag used by all of this view's Log.i calls.
         */
        private const val TAG = "NSK"
    }

}
