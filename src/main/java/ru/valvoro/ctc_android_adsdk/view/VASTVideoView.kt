/*
 * Plays one VAST video ad inside a FrameLayout and reports its lifecycle to the SDK. prepare
 * stores the model and settings and builds a PlayerItem and overlay. beginCaching preloads the
 * creative, and play attaches the overlay and starts the item, so prepare must come first.
 * PlayerItem loads the player with time-point handlers for quartile tracking, enabling skip or
 * close, and the label link, then turns player state changes into tracking calls and event-bus
 * posts. Overlay actions come back through the listener methods, every ending sets the shared
 * _state flow to Stopped, and release cancels the preloading work and this view's coroutines.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.net.toUri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.valvoro.ctc_android_adsdk.PlayerLayerView
import ru.valvoro.ctc_android_adsdk.PlayerLayerViewDelegate
import ru.valvoro.ctc_android_adsdk.PlayerState
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent.EventType
import ru.valvoro.models.VastVideoModel
import ru.valvoro.models.VideoClick

import tv.beltenia.app.R
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdOverlayTrackingEvent
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.listeners.AdViewEvent
import tv.valvoro.ads.utils.AdCounter

class VASTVideoView(context: Context) : FrameLayout(context), CoroutineScope, VastViewOverlayListener, AdView {
    /**
     * SupervisorJob keeps one failed tracking coroutine from cancelling its siblings. The Default
     * dispatcher means every overlay or view update below has to switch to Dispatchers.Main
     * itself.
     */
    override val coroutineContext = Dispatchers.Default + SupervisorJob()
    /**
     * Snapshots the current ad for error events. Every model-derived field is null until prepare
     * runs. The erid comes from the first AdTune extension, the same lookup getErid uses.
     */
    fun makeAdData(errorCode: Int? = null, errorMessage: String? = null): AdData = AdData(
        id = model?.adId,
        vastUrl = model?.vastUrl,
        vastSessionId = settings?.sessionId,
        contentUrl = model?.videoUrl,
        contentType = model?.contentType,
        bannerId = model?.bannerId,
        adTrackingFailedHttpStatus = errorCode,
        erid = model?.extensions?.firstNotNullOfOrNull { it as? Extension.AdTune }?.token,
        isAdPod = model?.isAdPod,
        requestAdCount = requestNum,
        playAdCount = AdCounter.playAdCount.get()
    )

    /**
     * Inner class, so it reads the view's model, settings and overlay at the moment each call runs
     * rather than copying them. prepare creates a new one for each ad.
     */
    inner class PlayerItem: PlayerLayerViewDelegate {
        // Remembers which adId already fired impressions, so a later ReadyToPlay for the same ad,
        // such as one after buffering, does not count it twice.
        var lastAdId: String? = null
        // Captured when the item is built in prepare. By then the view's initializers have run, so
        // player_layer is already found.
        val player = player_layer
        var canGoTo = false
        // Writing true still stores false when settings mark a TV player. The overlay is always
        // told the stored value, on the main thread.
        var canGoToByLabel = false
            set(value) {
                // The label link is never shown on TV players
                val canGo = value && settings?.isTvPlayer != true
                field = canGo
                launch(Dispatchers.Main) {
                    vastViewOverlay?.canGoto(canGo)
                }
            }

        // Registers for player callbacks as soon as the item exists. preparePlayerForNewAd
        // registers again before loading each ad.
        init {
            player?.listener = this
        }

        fun reset() {
            player?.pause()
            player?.reset()
        }

        // Fires every tracking URL whose type matches, each in its own coroutine, so two
        // firstQuartile entries give two parallel requests. A model with no matching events sends
        // nothing.
        fun track(eventType: EventType) {
            model?.trackingEvents?.filter { it.type == eventType }?.mapNotNull { it.trackUrl.toUri() }?.forEach {
                launch { VastTrackerURLClient.trackEvent(it) }
            }
        }

        // Sends the skip event plus any SkipAd extension URLs, stops the player, posts AdFinished
        // and marks the ad Stopped. stopAd takes this same path.
        fun skip() {
            track(EventType.skip)

            model?.extensions?.filterIsInstance<Extension.SkipAd>()?.mapNotNull { it.value }?.forEach {
                launch { VastTrackerURLClient.trackEvent(it) }
            }
            reset()
            settings?.adViewEventBus?.post(AdViewEvent.AdFinished(this@VASTVideoView))

            launch { _state.value = AdViewState.Stopped }
        }

        // Sets Playing before setup, then joins the main-thread job, so the suspend call returns
        // only after the player and overlay are configured.
        suspend fun play() {
            _state.value = AdViewState.Playing
            launch(Dispatchers.Main) {
                preparePlayerForNewAd()
                vastViewOverlay?.isPlaying(true)
            }.join()
        }

        fun setLoading(value: Boolean) {
            launch(Dispatchers.Main) {
                vastViewOverlay?.isLoading(value)
            }
        }

        fun setCanSkip(value: Boolean) {
            launch(Dispatchers.Main) {
                vastViewOverlay?.canSkip(value)
            }
        }

        fun setCanClose(value: Boolean) {
            launch(Dispatchers.Main) {
                vastViewOverlay?.canClose(value)
            }
        }

        // Runs on the main thread from play. It returns early without a model. It resets the
        // counter and disables skip, close and clicks while loading; ReadyToPlay enables clicks
        // again.
        internal fun preparePlayerForNewAd() {
            val model = this@VASTVideoView.model ?: return
            val extensions = model.extensions
            val creativeDuration = model.creativeDuration
            updateCounter(0.0, creativeDuration)
            player.pause()
            player?.listener = this
            setCanSkip(false)
            setCanClose(false)
            setLoading(true)
            this@VASTVideoView.isClickable = false
            vastViewOverlay?.isInteractive(false)

            // Only the first IsClickable extension counts. Without one, neither the link nor the
            // label link can be used.
            canGoTo = extensions.filterIsInstance<Extension.IsClickable>().firstOrNull()?.value ?: false
            // A start time point enables the label link later on
            canGoToByLabel = canGoTo && extensions.none { it is Extension.StartTime }

            vastViewOverlay?.adTitleText(resources.getText(R.string.default_ad_title).toString())

            // Quartile points scale with creativeDuration. For a 20-second creative they fire at
            // 5, 10 and 15 seconds, and the Any handler refreshes the counter on every time
            // update.
            player.pointsHandlers.addAll(arrayListOf<TrackAction>(
                Once(0.25 * creativeDuration) { track(EventType.firstQuartile) },
                Once(0.5 * creativeDuration) { track(EventType.midpoint) },
                Once(creativeDuration * 0.75) { track(EventType.thirdQuartile) },
                Any { time -> updateCounter(time, model.creativeDuration) }
            ))
            // A VAST skipOffset enables the skip button once playback reaches that many seconds.
            model.skipOffset?.let { skipOffset ->
                player.pointsHandlers.add(Once(skipOffset.toDouble()) { setCanSkip(true) })
            }

            for (extension in extensions) {
                when (extension) {
                    is Extension.LinkTxt -> vastViewOverlay?.adLinkText(extension.value)
                    is Extension.AdTitle -> vastViewOverlay?.let { overlay ->
                        val domain = extension.domain
                        // Exactly one part is added: the domain, or a fixed label when the domain
                        // is empty, for show == 1 with socialAdvertising == 0. A second fixed
                        // label is used for other socialAdvertising values when show == 1, and the
                        // first label whenever show is not 1. The join therefore gives that single
                        // string.
                        val titleParts = arrayListOf<String>()
                        if (extension.show == 1) {
                            if (extension.socialAdvertising == 0) {
                                if (domain.isEmpty()) {
                                    titleParts.add("\u0420\u0435\u043a\u043b\u0430\u043c\u0430")
                                } else {
                                    titleParts.add(domain)
                                }
                            } else {
                                titleParts.add("\u0421\u043e\u0446\u0440\u0435\u043a\u043b\u0430\u043c\u0430")
                            }
                        } else {
                            titleParts.add("\u0420\u0435\u043a\u043b\u0430\u043c\u0430")
                        }
                        overlay.adTitleText(titleParts.joinToString(" "))
                    }
                    is Extension.AdTune -> vastViewOverlay?.setTuneMenu(extension.token, extension.advertiserInfo, extension.show)
                    is Extension.SkipTime -> player.pointsHandlers.add(Once(extension.value) { setCanSkip(true) })
                    is Extension.SkipTime2 -> player.pointsHandlers.add(Once(extension.value) { setCanClose(true) })
                    is Extension.FiveSecondPoint -> player.pointsHandlers.add(Once(5.0) {
                        // Fires the extension's URL once playback passes five seconds, whatever
                        // the creative length.
                        launch { VastTrackerURLClient.trackEvent(extension.value) }
                    })
                    is Extension.StartTime -> if (canGoTo) {
                        // Enables the label link only at the extension's time point, and only for
                        // clickable ads. Before that point, onGoto rejects taps from the label.
                        player.pointsHandlers.add(Once(extension.value) { canGoToByLabel = true })
                    }
                    else -> {}
                }
            }

            // Set again right before loading, so the state callbacks from this load reach this
            // item.
            player.listener = this
            // Hands over the same preLoadingService that beginCaching fills. Software rendering
            // stays off when there are no ComplexSettings.
            player.prepareCacheUrl(model.videoUrl, settings?.isSoftwareRender ?: false, preLoadingService)
            player.seek(0.0)
        }

        // Translates player states into overlay, tracking and bus actions. Only ReadyToPlay needs
        // a model.
        override fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState) {
            when (state) {
                PlayerState.NotSetURL -> {}
                // The spinner shows only while the player is actually playing, so buffering while
                // paused keeps it hidden.
                PlayerState.Buffering -> setLoading(player.isPlaying)
                PlayerState.ReadyToPlay -> {
                    // Impressions, start and creativeView fire once per adId. Re-enabling clicks
                    // and posting AdStart happen on every ReadyToPlay.
                    model?.let { adData ->
                        if (lastAdId != adData.adId) {
                            lastAdId = adData.adId
                            // Combines CustomTracking extension values with the VAST impression
                            // URIs. Entries that map to null are dropped.
                            val impressions = adData.extensions.mapNotNull { it as? Extension.CustomTracking }.mapNotNull { it.value } +
                                    adData.impression.mapNotNull { it.toUri() }
                            impressions.forEach {
                                launch {
                                    VastTrackerURLClient.trackEvent(it)
                                }
                            }

                            track(EventType.start)
                            track(EventType.creativeView)
                        }
                        this@VASTVideoView.isClickable = true
                        vastViewOverlay?.isInteractive(true)

                        settings?.adViewEventBus?.post(AdViewEvent.AdStart(this@VASTVideoView))
                    }
                }
                PlayerState.BufferFinished -> {
                    setLoading(false)
                }
                // complete is sent before the player is reset, and the ad is reported Stopped.
                PlayerState.PlayedToTheEnd -> {
                    track(EventType.complete)
                    launch { _state.value = AdViewState.Stopped }
                    reset()
                }
                // Hides the spinner on the main thread, stops the ad and posts AdError without
                // AdData, unlike onTrackingFailed.
                PlayerState.Error -> {
                    launch(Dispatchers.Main) {
                        vastViewOverlay?.isLoading(false)
                    }
                    launch {
                        _state.value = AdViewState.Stopped
                    }
                    settings?.adViewEventBus?.post(AdViewEvent.AdError(this@VASTVideoView))
                    reset()
                }
            }
        }

        override fun playerIsPlaying(player: PlayerLayerView) {
        }
        override fun playerPlayTimeDidChange(player: PlayerLayerView) {
        }
    }

    // MARK: Parameters
    var playerItem: PlayerItem? = null
    /**
     * Set only in prepare. Every use treats null as "no ad loaded".
     */
    var model: VastVideoModel? = null
    var settings: ComplexSettings? = null
    var vastViewOverlay: VastViewOverlay? = null
    /**
     * Creative length in milliseconds.
     */
    var duration = 0
    var requestNum = 0
    /**
     * When true, regaining window focus ends the ad.
     */
    var shouldClose = false

    /**
     * Starts as Playing. Each ending path (skip, complete, error, close, tracking failure) moves
     * it to Stopped.
     */
    val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override val state: StateFlow<AdViewState> = _state.asStateFlow()

    val preLoadingService = VideoPreLoadingService(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vast_v, this, true)
    }

    /**
     * Property initializers and init blocks run in declaration order, so the layout is already
     * inflated here and the lookup can find player_layer.
     */
    val player_layer: PlayerLayerView = findViewById(R.id.player_layer)

    /**
     * data must be a VastVideoModel or the cast throws. Settings of any other type leave settings
     * null, which turns off the bus posts and the TV check.
     */
    override suspend fun prepare(data: kotlin.Any?, settings: AdSettings, requestNum: Int) {
        model = data as VastVideoModel
        // Seconds to milliseconds, truncated: 15.5 becomes 15500, and a missing model gives 0.
        duration = ((model?.creativeDuration ?: 0.0) * 1000.0).toInt()
        playerItem = PlayerItem()
        this.settings = settings as? ComplexSettings
        // A settings-supplied overlay factory takes precedence over the default overlay.
        vastViewOverlay = this.settings?.vastViewOverlayProducer?.invoke() ?: AdSDKVastViewOverlay(context)
        vastViewOverlay?.setActionListener(this)
        this.requestNum = requestNum
    }

    override suspend fun getErid(): String? =
        model?.extensions?.firstNotNullOfOrNull { it as? Extension.AdTune }?.token

    override suspend fun getVastURL(): String? = model?.vastUrl

    override suspend fun getCreativeURL(): String? = model?.videoUrl

    override suspend fun getCreativeMimetype(): String? = model?.contentType

    override suspend fun getIsAdPod(): kotlin.Any? = model?.isAdPod

    override suspend fun getAdDuration(): kotlin.Any? = duration

    override suspend fun getCreativeBannerId(): String? = model?.bannerId

    /**
     * This ad is drawn by this single view.
     */
    override suspend fun getAllViews(): kotlin.Any {
        return listOf(this)
    }

    override suspend fun beginCaching() {
        cachingDeferred.await()
    }

    /**
     * Callback used when tracking fails. It stops the ad and posts AdError with an AdData carrying
     * the HTTP status code.
     */
    val onTrackingFailed: (Boolean, String, Int?, Throwable?) -> Unit = { _: Boolean, errorMessage: String, errorCode: Int?, _: Throwable? ->
        launch {
            _state.value = AdViewState.Stopped
        }
        settings?.adViewEventBus?.post(AdViewEvent.AdError(this@VASTVideoView, makeAdData(errorCode = errorCode, errorMessage = errorMessage)))
    }

    /**
     * Started lazily by the first beginCaching call, so the block reads the model set by prepare;
     * later calls await the same result.
     */
    val cachingDeferred = CoroutineScope(SupervisorJob() + Dispatchers.IO).async(start = CoroutineStart.LAZY) {
        // Nothing is cached if prepare has not set a model.
        model?.let { preLoadingService.preCacheVideo(it.videoUrl, null) }
    }

    fun trackError(errors: List<String>?, errorCode: ErrorTracking) {
        launch(block = VASTVideoViewTrackErrorClosure2(errors, this, errorCode))
    }

    /**
     * Overlay updates must run on the main thread, while the quartile handlers may call this from
     * elsewhere.
     */
    private fun updateCounter(current: Double, duration: Double) {
        launch(Dispatchers.Main) {
            vastViewOverlay?.updateCounter(current, duration)
        }
    }

    /**
     * Detaches the overlay from any earlier parent first, because Android rejects adding a view
     * that already has a parent. Without a PlayerItem, meaning prepare never ran, nothing plays.
     */
    override suspend fun play(position: Long, after: Int) {
        vastViewOverlay?.view?.parent?.let { (it as ViewGroup).removeView(vastViewOverlay?.view) }
        addView(vastViewOverlay?.view)


        val currentPlayerItem = playerItem ?: run {
            return
        }
        currentPlayerItem.play()
    }

    /**
     * Close is always posted. The close event, player reset and Stopped state happen only when an
     * item exists.
     */
    override fun onClose() {
        settings?.adProcessingEventBus?.post(AdProcessingEvent.Close)
        playerItem?.let {
            it.track(EventType.close)
            it.reset()
            launch {
                _state.value = AdViewState.Stopped
            }
        }
    }

    /**
     * The GoTo event is posted even if the tap is then ignored.
     */
    override fun onGoto(context: VastViewGoToContext) {
        settings?.adProcessingEventBus?.post(AdProcessingEvent.GoTo)

        playerItem?.let {
            // Blocked when the ad is not clickable, or when the tap comes from the label before
            // the label link is enabled.
            if (!it.canGoTo || context == VastViewGoToContext.Label && !it.canGoToByLabel) return
            // Nothing happens without a confirmation callback in settings. A false result also
            // ends here.
            settings?.adShowConfirmation?.invoke { result ->
                launch {
                    if (!result) return@launch
                    // Without a click-through URL the coroutine returns: no click tracking,
                    // complete event or close.
                    VastTrackerURLClient.trackEvent(url = model?.videoClicks?.firstOrNull { it.type == VideoClick.ClickType.through }?.clickUrl ?: return@launch)
                    model?.videoClicks?.filter { it.type == VideoClick.ClickType.tracking }?.forEach { trackingUrl ->
                        VastTrackerURLClient.trackEvent(url = trackingUrl.clickUrl)
                    }
                    // After a confirmed click-through, the complete event is sent and the ad
                    // closes through onClose.
                    it.track(EventType.complete)
                    onClose()
                }
            }
        }
    }

    /**
     * Resumes playback directly on the player and marks the overlay playing, after sending the
     * resume event.
     */
    override fun onPlay() {
        settings?.adOverlayTrackingEvent?.post(AdOverlayTrackingEvent.Play)

        playerItem?.let {
            it.track(EventType.resume)
            it.player?.player?.playWhenReady= true
            it.player?.isPlaying = true
        }
        vastViewOverlay?.isPlaying(true)
    }

    override fun onSkip() {
        settings?.adProcessingEventBus?.post(AdProcessingEvent.Skip)

        playerItem?.skip()
    }

    /**
     * Losing focus pauses the ad. Regaining focus stops it only when shouldClose is set.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            player_layer?.pause()
            vastViewOverlay?.isPlaying(false)
        } else if (shouldClose) {
            launch {
                _state.value = AdViewState.Stopped
            }
        }
    }

    /**
     * Key presses are reported on the bus and still handled normally by the view.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        settings?.adViewEventBus?.post(AdViewEvent.KeyPressed(keyCode = keyCode, event = event))

        return super.onKeyDown(keyCode, event)
    }
    /**
     * Stops the player, removes the overlay, then stops the preloader's download job, downloader
     * and cache writer before cancelling the coroutines.
     */
    override fun release() {
        playerItem?.reset()
        vastViewOverlay?.view?.parent?.let { (it as ViewGroup).removeView(vastViewOverlay?.view) }

        // Cancel the download job
        preLoadingService.downloadJob?.cancel()

        // Cancel the current downloader and cache writer
        preLoadingService.currentDownloader?.cancel()
        preLoadingService.currentDownloader = null

        preLoadingService.cacheWriter?.cancel()
        preLoadingService.cacheWriter = null

        // Child coroutines are cancelled first, then the SupervisorJob itself. Coroutines launched
        // on this view afterwards start already cancelled, so the view cannot be reused.
        coroutineContext[Job]?.children?.forEach {
            it.cancel()
        }

        coroutineContext.cancel()
    }

    /**
     * Same as a user skip, including the skip tracking URLs and AdFinished.
     */
    override suspend fun stopAd() {
        playerItem?.skip()
    }
}
