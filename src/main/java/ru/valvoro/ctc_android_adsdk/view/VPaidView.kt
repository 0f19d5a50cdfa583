/*
 * Hosts a VPAID 2.x creative inside a WebView and connects it to the SDK's event buses and VAST
 * tracking URLs. prepare must run first: it stores the VPaidModel, builds the tracking map, sets
 * up the WebView, exposes this view and a VPaidEventController to JavaScript, and loads an HTML
 * page whose script tag points at the creative. When that page finishes loading, the WebView
 * client gets the VPAID ad object, subscribes the controller to its events, runs the version
 * handshake and calls initAd. After that, JavaScript callbacks, key presses and window focus
 * changes drive pause, resume, click-through, tracking hits and close, and release tears
 * everything down.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.Any
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.executeJs
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VPaidModel
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdOverlayTrackingEvent
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.listeners.AdViewEvent
import tv.valvoro.ads.utils.AdCounter

@SuppressLint("ViewConstructor")
class VPaidView(context: Context) : FrameLayout(context), AdView, CoroutineScope {
    /**
     * The Main dispatcher lets launched blocks touch views. SupervisorJob stops one failed child,
     * such as a tracking request or a click, from cancelling its siblings. release cancels this
     * whole context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    
    /**
     * Assigned only by prepare. The getters, stopAd and getAdData throw
     * UninitializedPropertyAccessException if they run before a successful prepare.
     */
    internal lateinit var model: VPaidModel
    /**
     * Created in prepare. release checks isInitialized before destroying it, because prepare can
     * return before creating it.
     */
    internal lateinit var webView: WebView
    private lateinit var eventController: VPaidEventController
    /**
     * Null when the given AdSettings is not a ComplexSettings. Every event post and URL
     * substitution then turns into a no-op through safe calls.
     */
    internal var settings: ComplexSettings? = null
    private var requestNum: Int = 0
    /**
     * This class only reads it, in onWindowFocusChanged, to decide whether losing focus should
     * schedule a pause.
     */
    internal var isPlaying = false
    /**
     * Set when the window loses focus during playback. onAttachedToWindow consumes it once and
     * then clears it.
     */
    private var needsToBePaused = false
    /**
     * The last volume onVolumeData reported. It starts at 0.0, so the first nonzero report counts
     * as an unmute.
     */
    private var lastVolume = 0.0
    /**
     * matches needs the whole string to fit, so "2", "2.0" and "2.0.1" pass while "12.0", "2.x"
     * and "3.0" fail.
     */
    private val validVpaidVersions = listOf(Regex("2(\\.\\d+)*"))
    
    /**
     * Shared by tracking hits and click-through hits: any failure is reported as an
     * UndefinedVastError through trackError. The listener inside trackError ignores results, so
     * reporting an error never triggers another report.
     */
    private val onTrackingFailed = object : IAdTrackingEvents.onTrackingFailedListener {
        override fun onTrackSuccess(url: String) = Unit
        override fun onTrackError(url: String, error: ErrorTracking) {
            trackError(ErrorTracking.UndefinedVastError())
        }
    }
    
    /**
     * Starts as Playing. play sets it back to Playing, and a centre key press on an interactive ad
     * switches it to Interaction.
     */
    internal val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    override val state: StateFlow<AdViewState> = _state.asStateFlow()
    
    /**
     * Comes from the first ValvoroTVIsInteractive extension and defaults to false. It controls
     * whether the WebView takes clicks and focus, and whether DPAD_CENTER starts interaction.
     */
    private var isInteractive: Boolean = false
    
    /**
     * Held in seconds. prepare seeds it from the model and onAdDuration replaces it; getAdDuration
     * turns it into milliseconds, so 15 becomes 15000.
     */
    private var adDuration: Int = 0
    
    internal var adStartTime: Long = 0L
    
    override suspend fun beginCaching() {
    
    }
    
    override suspend fun getCreativeBannerId(): String? {
        return model.bannerId
    }
    
    override suspend fun getCreativeURL(): String? {
        return model.content
    }
    
    override suspend fun getVastURL(): String? {
        return model.vastUrl
    }
    
    override suspend fun getErid(): String? {
        // Returns the token of the first AdTune extension, or null if the model has none.
        return model.extensions.mapNotNull { it as? Extension.AdTune }.firstOrNull()?.token
    }
    
    override suspend fun getCreativeMimetype(): String? {
        return model.contentType
    }
    
    override suspend fun getIsAdPod(): Boolean? {
        return model.isAdPod
    }
    
    /**
     * Focusable in touch mode so the frame can take focus and receive key events through
     * onKeyDown.
     */
    init {
        isFocusableInTouchMode = true
        requestFocus()
    }
    
    override suspend fun getAllViews(): List<View> = listOf(this)
    
    /**
     * Asks the creative to stop, then removes the WebView through close without waiting for an
     * AdStopped event.
     */
    override suspend fun stopAd() {
        webView.executeJs("window.vpaidAd.stopAd()")
        close()
    }
    
    @JavascriptInterface
    fun onVpaidVersion(version: String) {
        // Receives whatever handshakeVersion returned, through the bridge call made in
        // onPageFinished.
        if (validVpaidVersions.none { it.matches(version) }) {
            trackError(ErrorTracking.GeneralVpaidError("General VPAID error"))
            
            
            // The event buses get this detailed message, while the VAST error URLs above get only
            // the generic one.
            val error = ErrorTracking.GeneralVpaidError("Incorrect VPAID version \"$version\"")
            
            settings?.adProcessingEventBus?.post(
                AdProcessingEvent.GotErrorWhileUnwrap(
                    ad = getAdData(),
                    error = error
                )
            )
            
            settings?.adProcessingEventBus?.post(
                AdProcessingEvent.AdError(
                    ad = getAdData(),
                    error = error
                )
            )
            
            
            // JavascriptInterface methods run off the main thread. stopAd is suspending and
            // touches the WebView, so it is launched on this view's Main-bound scope.
            launch {
                stopAd()
            }
            
        }
    }
    
    @JavascriptInterface
    fun onAdRemainingTimeChanged(remainingTime: Int) {
        // The creative's remaining time is passed to the overlay unchanged.
        settings?.adOverlayTrackingEvent?.post(AdOverlayTrackingEvent.TimeUpdate(remainingTime))
    }
    
    @JavascriptInterface
    fun onAdDuration(duration: Int) {
        adDuration = duration
    }
    
    @JavascriptInterface
    fun onAdExpanded(expanded: Boolean) {
        // Sends the slot's current size to the creative again after it expands or collapses.
        resizeContainer()
    }
    
    @JavascriptInterface
    fun onVolumeData(volume: Double) {
        // Both checks compare with the old lastVolume before it is overwritten. 0.5 then 0.0 fires
        // AdMute, 0.0 then 0.3 fires AdUnmute, and 0.5 then 0.3 fires nothing.
        if (lastVolume > 0 && volume == 0.0) {
            track("AdMute")
        }
        if (lastVolume == 0.0 && volume > 0) {
            track("AdUnmute")
        }
        lastVolume = volume
    }
    
    /**
     * Catches every navigation the page tries. Instead of loading it, the client hands the URL to
     * showDialog, which pauses the ad and asks for confirmation.
     */
    private val webViewClient = object : WebViewClient() {
        // Once a navigation has been caught, later onPageFinished calls skip the VPAID setup, so
        // the creative is not set up a second time.
        private var isRedirect = false
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            showDialog(uri)
            isRedirect = true
            return true
        }
        
        // The API 21+ overload, which gets the URL from a WebResourceRequest and behaves the same
        // way.
        @TargetApi(21)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val uri = request.url
            showDialog(uri)
            isRedirect = true
            return true
        }
        
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            
            if (isRedirect) {
                return
            }
            
            // getVPAIDAd comes from the creative script loaded by the script tag. Every later call
            // goes through window.vpaidAd.
            webView.executeJs("window.vpaidAd = window.getVPAIDAd()")
            
            // Each name is subscribed through the controller. These names match the keys of
            // vastEventMap, so track can find the tracking URLs for each one.
            eventController.apply {
                registerEventWithoutParams("AdLoaded")
                registerEventWithoutParams("AdStopped")
                registerEventWithoutParams("AdSkipped")
                registerEventWithoutParams("AdPaused")
                registerEventWithoutParams("AdPlaying")
                registerEventWithoutParams("AdStarted")
                registerEventWithoutParams("AdUserClose")
                registerEventWithoutParams("AdVideoFirstQuartile")
                registerEventWithoutParams("AdVideoMidpoint")
                registerEventWithoutParams("AdVideoThirdQuartile")
                registerEventWithoutParams("AdVideoComplete")
                registerEventWithoutParams("AdUserAcceptInvitation")
                registerEventWithoutParams("AdUserMinimize")
                registerEventWithoutParams("AdExpandedChange")
                registerEventWithoutParams("AdDurationChange")
                registerEventWithoutParams("AdImpression")
                registerEventWithoutParams("AdVolumeChange")
                registerEventWithoutParams("AdRemainingTimeChanged")
                registerEventWithoutParams("AdInteraction")
            }
            
            // click-through and error events carry parameters, so they get their own callbacks
            webView.executeJs(
                """
            var onAdClickThruCallback = function(url, id, playerHandles){
                androidVpaidEvents.onAdClickThruEvent(url, id, playerHandles)
            }
            """
            )
            webView.executeJs("window.vpaidAd.subscribe(onAdClickThruCallback, \"AdClickThru\", null)")
            webView.executeJs(
                """
            var onAdErrorCallback = function(message){
                androidVpaidEvents.onAdErrorEvent(JSON.stringify(message));
            }
            """
            )
            webView.executeJs("window.vpaidAd.subscribe(onAdErrorCallback, \"AdError\", null)")
            
            // JSONObject.quote turns the creative data into a valid JavaScript string literal, so
            // quotes or newlines in it cannot break the snippet.
            val creativeData = model.parameters.creativeData
            webView.executeJs("var creativeData = { AdParameters: ${JSONObject.quote(creativeData)}}")
            
            // The element ids match the video-slot and vpaid-slot elements in the HTML built in
            // prepare.
            webView.executeJs(
                """
            var environmentVars = { 
                slot: document.getElementById('vpaid-slot'),
                videoSlot: document.getElementById('video-slot'),
                videoSlotCanAutoPlay: true
            };"""
            )
            
            // The handshake result comes back through the androidVpaidView bridge into
            // onVpaidVersion.
            webView.executeJs("androidVpaidView.onVpaidVersion(window.vpaidAd.handshakeVersion('2.0'));")
            
            // Passes initAd the slot's current pixel size, the "fullscreen" view mode, the model's
            // bitrate, and the creativeData and environmentVars globals defined above.
            webView.executeJs(
                """
            var box = document.querySelector('#vpaid-slot');
            window.vpaidAd.initAd(
                box.clientWidth, 
                box.clientHeight, 
                "fullscreen", 
                ${model.parameters.bitrate}, 
                creativeData, 
                environmentVars
            );
        """.trimIndent()
            )
            // Sends the size right after init, in case the layout changed while the page was
            // loading.
            resizeContainer()
        }
        
        // Only a failed response for the creative script URL itself counts; failures of other
        // resources are ignored.
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse,
        ) {
            // If parsing the content URL throws, the HTTP error is dropped without any reporting.
            val uri = try {
                Uri.parse(model.content)
            } catch (e: Exception) {
                return
            }
            
            if (request?.url == uri) {
                // A 404 maps to MediaFileNotFoundError and any other status to UndefinedVastError.
                // Either way the error URLs and the processing bus are told, then an AdError view
                // event is posted and the view is closed.
                if (errorResponse.statusCode == 404){
                    trackError(ErrorTracking.MediaFileNotFoundError())
                    settings?.adProcessingEventBus?.post(AdProcessingEvent.AdError(
                        ad = getAdData(),
                        error = ErrorTracking.MediaFileNotFoundError()
                    ))
                    
                } else {
                    trackError(ErrorTracking.UndefinedVastError())
                    settings?.adProcessingEventBus?.post(AdProcessingEvent.AdError(
                        ad = getAdData(),
                        error = ErrorTracking.UndefinedVastError()
                    ))
                }
                settings?.adViewEventBus?.post(AdViewEvent.AdError(this@VPaidView))
                close()
            }
        }
    }
    
    /**
     * Must complete before any other member that reads model or webView is used.
     */
    override suspend fun prepare(data: Any?, adSettings: AdSettings, requestNumber: Int) {
        // Data that is not a VPaidModel returns here before anything is assigned, leaving model,
        // webView and vastEventMap uninitialized.
        model = (data as? VPaidModel) ?: return
        
        adDuration = model.parameters.duration
        this.settings = (adSettings as? ComplexSettings)
        this.requestNum = requestNumber
        // Uses the value of the first ValvoroTVIsInteractive extension, or false if there is none.
        isInteractive = model.extensions.firstNotNullOfOrNull {
            it as? Extension.ValvoroTVIsInteractive
        }?.value ?: false
        
        // send layout size
        settings?.adOverlayTrackingEvent?.post(AdOverlayTrackingEvent.SizeChanged())
        
        // Turns each VAST tracking type into the VPAID event name that reports it, and drops all
        // other types. AdMute and AdUnmute are fired by onVolumeData, not by the creative. When
        // several entries share a type, toMap keeps only the last one, but track filters again by
        // type, so every URL of that type is still hit.
        vastEventMap = model.trackingEvents.filterNotNull().mapNotNull {
            when (it.type) {
                TrackingEvent.EventType.start -> "AdStarted" to it
                TrackingEvent.EventType.skip -> "AdSkipped" to it
                TrackingEvent.EventType.firstQuartile -> "AdVideoFirstQuartile" to it
                TrackingEvent.EventType.midpoint -> "AdVideoMidpoint" to it
                TrackingEvent.EventType.thirdQuartile -> "AdVideoThirdQuartile" to it
                TrackingEvent.EventType.complete -> "AdVideoComplete" to it
                TrackingEvent.EventType.acceptInvitation -> "AdUserAcceptInvitation" to it
                TrackingEvent.EventType.collapse -> "AdUserMinimize" to it
                TrackingEvent.EventType.pause -> "AdPaused" to it
                TrackingEvent.EventType.resume -> "AdPlaying" to it
                TrackingEvent.EventType.close -> "AdUserClose" to it
                TrackingEvent.EventType.mute -> "AdMute" to it
                TrackingEvent.EventType.unmute -> "AdUnmute" to it
                else -> null
            }
        }.toMap()
        
        // create WebView
        webView = WebView(context)
        // A transparent background on a hardware layer, drawn over whatever is behind this frame.
        webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // A non-interactive ad cannot take clicks or focus.
        webView.isClickable = isInteractive
        webView.isFocusable = isInteractive
        webView.isFocusableInTouchMode = isInteractive
        
        // create event controller for WebView
        eventController = VPaidEventController(webView, this)
        
        // These bridge names must match the JavaScript: androidVpaidView is used by the handshake,
        // and androidVpaidEvents by the click-through and error callbacks.
        webView.addJavascriptInterface(this, "androidVpaidView")
        webView.addJavascriptInterface(eventController, "androidVpaidEvents")
        
        // Any change to the WebView's bounds sends the new slot size to the creative.
        webView.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val isChanged: Boolean = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
            if (isChanged) {
                resizeContainer()
            }
        })
        
        webView.apply {
            setWebChromeClient(object : WebChromeClient() {})
            clearCache(true)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setInitialScale(1)
            id = Math.random().toInt()
            setWebViewClient(webViewClient)
            // Consumes ACTION_DOWN and ACTION_UP, so taps never reach the page; other touch
            // actions pass through.
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                    return@setOnTouchListener true
                }
                return@setOnTouchListener false
            }
            // Turns on JavaScript and autoplay without a user gesture, turns off caching, and
            // allows mixed content so creative resources load under the http base URL used below.
            settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = true
                allowFileAccessFromFileURLs = true
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false
            }
        }
        
        // The WebView is attached before content loads, so the slot has a real size when initAd
        // measures it.
        addView(webView)
        
        // The page holds a video-slot for the creative's video and a vpaid-slot whose script tag
        // loads model.content, which is inserted without escaping.
        val data = """
        <html>
            <head>
                <meta name="viewport" content="
                    width=device-width
                    height=device-height
                    initial-scale=1.0, 
                    minimum-scale=1.0, 
                    maximum-scale=1.0, 
                    user-scalable=no"></meta>
                <style>
                    html {
                        display: block;
                        overflow: hidden;
                        margin: 0;
                        padding: 0;
                        width: 100vw !important;
                        height: 100vh !important;
                    }
                    body {
                        display: block;
                        overflow: hidden;
                        position: relative;
                        width: 100vw !important;
                        height: 100vh !important;
                        outline: 10px solid #666;
                        margin: 0;
                        padding: 0;
                    }
                    #vpaid-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    #video-slot {
                        display: block;
                        overflow: hidden;
                        margin: 0 !important;
                        padding: 0 !important;
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0vh !important;
                        left: 0 !important;
                    }
                    
                    .valvoro-expanded {
                        width: 100vw !important;
                        height: 100vh !important;
                        position: absolute;
                        top: 0 !important;
                        left: 0 !important;
                    }
                    
                    #iframe-slot {
                        width: 100%;
                        height: 100%
                    }
                    
                </style>
            </head>
            <body>
                <video id="video-slot"></video>
                <div id="vpaid-slot">
                    <script src="${model.content}"></script>
                </div>
            </body>
        </html>
    """
        
        webView.loadDataWithBaseURL("http://localhost/", data, "text/html", null, null)
        settings?.adProcessingEventBus?.post(AdProcessingEvent.CreativeLoaded(getAdData()))
    }
    
    /**
     * Does nothing in the page until window.vpaidAd exists. It asks resizeAd for the "normal" view
     * mode, while initAd used "fullscreen".
     */
    private fun resizeContainer() {
        val resizeJs = """
                if (window.vpaidAd) {
                    var box = document.querySelector('#vpaid-slot');
                    window.vpaidAd.resizeAd(box.clientWidth, box.clientHeight, "normal");
                    console.log(box.clientWidth);
                }
            """.trimIndent()
        
        webView.executeJs(resizeJs)
    }
    
    /**
     * Only resets the state flow; it sends no command to the creative.
     */
    override suspend fun play(time: Long, num: Int) {
        _state.value = AdViewState.Playing
    }
    
    /**
     * The isInitialized check covers a prepare that returned early. Cancelling the context drops
     * pending tracking and click coroutines.
     */
    override fun release() {
        if (this::webView.isInitialized) {
            webView.destroy()
        }
        coroutineContext.cancel()
    }
    
    /**
     * DPAD_CENTER on an interactive ad gives the WebView focus and sets Interaction. Left and
     * right go to the bus only while the WebView lacks focus, so during interaction they stay in
     * the page. super always runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && isInteractive) {
            webView.requestFocus()
            _state.value = AdViewState.Interaction()
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!webView.hasFocus())
                settings?.adViewEventBus?.post(AdViewEvent.KeyPressed(keyCode, event))
        }
        return super.onKeyDown(keyCode, event)
    }
    
    /**
     * For example, AdVideoMidpoint finds a midpoint TrackingEvent in the map, and then every model
     * tracking event of type midpoint has its URL hit. Keys missing from the map are ignored.
     */
    internal fun track(key: String) {
        vastEventMap[key]?.let { adTracking ->
            model.trackingEvents
                .filter { it?.type == adTracking.type }
                .mapNotNull { Uri.parse(it?.trackUrl) }
                .forEach {
                    hitUrl(it)
                }
        }
    }
    
    /**
     * Each error URL gets the bracket values, with [ERRORCODE] set to the error's code, then the
     * mustache values, and then has its empty parameters removed.
     */
    private fun trackError(error: ErrorTracking) {
        val mustaches = mutableMapOf<String, String>()
        mustaches.putAll(settings?.valuesForBrackets.orEmpty())
        mustaches["[ERRORCODE]"] = error.code.toString()
        
        val urls = model.errors
            .map { it.processBrackets(mustaches).processMustaches(settings?.valuesForMustaches).clearEmptyParams() }
        // Runs on IO with a new OkHttpClient for each URL, and ignores every result.
        launch(Dispatchers.IO) {
            urls.forEach { url ->
                TrackingManager.error(
                    url = Uri.parse(url),
                    client = OkHttpClient(),
                    trackingEvents = object : IAdTrackingEvents.onTrackingFailedListener {
                        override fun onTrackSuccess(url: String) = Unit
                        override fun onTrackError(url: String, error: ErrorTracking) = Unit
                    }
                )
            }
        }
    }
    
    /**
     * Unlike trackError, this applies mustaches before brackets and does not set [ERRORCODE].
     */
    internal fun hitUrl(url: Uri) {
        var uri = url.toString()
        uri = uri.processMustaches(settings?.valuesForMustaches)
            .processBrackets(settings?.valuesForBrackets)
            .clearEmptyParams()
        val newUrl = Uri.parse(uri)
        // The hit runs on IO; a failure goes through onTrackingFailed and becomes an error report.
        launch(Dispatchers.IO) {
            TrackingManager.track(
                url = newUrl,
                client = OkHttpClient(),
                trackingEvents = onTrackingFailed
            )
        }
    }
    
    /**
     * Used only by showDialog, for the URLs in the AddClick extensions.
     */
    private suspend fun openLink(url: Uri) {
        TrackingManager.click(
            url = url,
            client = OkHttpClient(),
            trackingEvents = onTrackingFailed
        )
    }
    
    internal fun resume() {
        webView.executeJs("window.vpaidAd.resumeAd()")
    }
    
    /**
     * Builds an AdData snapshot from the model and settings. playAdCount is read from the shared
     * AdCounter each time this runs.
     */
    fun getAdData(
        adIndex: Int? = null,
        adPlacement: String? = null,
    ) = AdData(
        id = model.adId,
        vastUrl = model.vastUrl,
        vastSessionId = settings?.sessionId,
        contentUrl = model.content,
        contentType = model.contentType,
        bannerId = model.bannerId,
        erid = model.extensions.mapNotNull { it as? Extension.AdTune }.firstOrNull()?.token,
        isAdPod = model.isAdPod,
        requestAdCount = this.requestNum,
        playAdCount = AdCounter.playAdCount.get()
    )
    
    /**
     * Turns the stored seconds into milliseconds.
     */
    override suspend fun getAdDuration() = this.adDuration * 1000
    
    internal fun pause() {
        webView.executeJs("window.vpaidAd.pauseAd()")
    }
    
    /**
     * Applies the pause put off by onWindowFocusChanged once the view is attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needsToBePaused) {
            pause()
            needsToBePaused = false
        }
    }
    
    /**
     * Losing focus during playback only schedules a pause. Gaining focus always calls resume, even
     * if the ad was never paused.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus && isPlaying) needsToBePaused = true
        if (hasWindowFocus) resume()
    }
    
    internal fun showDialog(url: Uri) {
        // The ad is paused before confirmation. If settings or adShowConfirmation is null, the
        // callback never runs and the ad stays paused.
        pause()
        
        settings?.adShowConfirmation?.invoke {
            // true means the user agreed to open the link; false resumes the ad.
            if (it) {
                context.let { context ->
                    model.extensions.mapNotNull { it as? Extension.AddClick }.forEach {
                        launch {
                            openLink(it.value)
                        }
                    }
                    
                    // A showUrlHandler takes over opening the URL. Without one, an ACTION_VIEW
                    // intent is used.
                    settings?.showUrlHandler?.invoke(url.toString()) ?: run {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = url
                        }
                        // If no activity can handle the intent, the callback returns early: the
                        // CloseAct check below is skipped and the ad stays paused.
                        intent.resolveActivity(context.packageManager) ?: return@invoke
                        context.startActivity(intent)
                    }
                    
                    // A CloseAct extension with value true ends the ad after the click. Otherwise
                    // the ad is paused again and left that way.
                    val isCloseAct =
                        model.extensions.mapNotNull { it as? Extension.CloseAct }.firstOrNull()
                    if (isCloseAct?.value == true) {
                        settings?.adViewEventBus?.post(AdViewEvent.AdFinished(adView = this))
                        webView.executeJs("window.vpaidAd.stopAd()")
                    } else pause()
                }
            } else resume()
        }
    }
    
    /**
     * Removes the children on the main thread, immediately when already there. The empty handler
     * swallows any exception from the removal.
     */
    internal fun close() {
        val closeExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        launch(Dispatchers.Main.immediate + closeExceptionHandler) {
            removeAllViews()
        }
    }
    
    /**
     * Built in prepare and keyed by VPAID event name. track uses it to find the VAST tracking type
     * for an event.
     */
    private lateinit var vastEventMap: Map<String, TrackingEvent>
}
