/*
 * Hosts a VPAID ad creative inside a WebView and bridges it to native ad listeners. prepare builds
 * the WebView and exposes this view and a VPaidEventController to JavaScript under the names
 * androidVpaidView and androidVpaidEvents. It then loads a generated HTML page that embeds the
 * creative's first media file. When a JavaScript creative's page finishes loading, the embedded
 * client wires VPAID event subscriptions and calls initAd. play later suspends on a seconds
 * countdown kept in timer, which the creative, load errors and the model can all change. Clicks
 * pause the ad, run an optional confirmation, then resume, while tracking URLs are picked through
 * vastEventMap.
 */
package ru.valvoro.tvis.views

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.extensions.executeJs
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.models.Extension
import ru.valvoro.tvis.models.FileType
import ru.valvoro.tvis.models.GeneralVpaidError
import ru.valvoro.tvis.models.TrackingEvent
import ru.valvoro.tvis.models.TrackingEvent.EventType.*
import ru.valvoro.tvis.models.UnableFetchNonLinearAds
import ru.valvoro.tvis.models.UndefinedVastError
import ru.valvoro.tvis.models.VPaidModel
import ru.valvoro.tvis.settings.ComplexSettings

@SuppressLint("SetJavaScriptEnabled")
class VPaidView(context: Context) : FrameLayout(context), AdView, CoroutineScope {
    /**
     * SupervisorJob lets one failed child coroutine, such as an error report or a click task, fail
     * without cancelling the other coroutines launched from this view.
     */
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Handles navigation and load errors for the creative page, and performs the VPAID handshake
     * once the page has loaded.
     */
    private val webViewClient = object : WebViewClient() {
        // Becomes true after the first intercepted navigation and never goes back to false, so
        // later page-finished callbacks skip the initAd handshake.
        var isRedirect = false

        // Returning true keeps the WebView on the ad page; the target URL goes through the click
        // confirmation flow instead.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            showDialog(Uri.parse(url))
            isRedirect = true

            return true
        }

        // The request-based overload used on API 21 and above; it behaves the same as the string
        // overload.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            showDialog(request.url)
            isRedirect = true

            return true
        }

        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)

            // Runs the handshake only for a page loaded without a prior intercepted navigation,
            // and only when the first media file is a JS creative; other file types get no VPAID
            // calls.
            if (!isRedirect) {
                when (model.parameters.firstOrNull()?.fileType) {
                    FileType.JS -> {
                        // getVPAIDAd is expected to be defined by the creative script, and every
                        // later statement goes through window.vpaidAd, so this call must come
                        // first.
                        webView.executeJs("window.vpaidAd = window.getVPAIDAd()")

                        // Registers each listed VPAID event name with the event controller;
                        // AdClickThru and AdError are subscribed separately below because they
                        // carry arguments.
                        eventController.registerEventWithoutParams("AdLoaded")
                        eventController.registerEventWithoutParams("AdStopped")
                        eventController.registerEventWithoutParams("AdSkipped")
                        eventController.registerEventWithoutParams("AdPaused")
                        eventController.registerEventWithoutParams("AdPlaying")
                        eventController.registerEventWithoutParams("AdStarted")
                        eventController.registerEventWithoutParams("AdUserClose")
                        eventController.registerEventWithoutParams("AdVideoFirstQuartile")
                        eventController.registerEventWithoutParams("AdVideoMidPoint")
                        eventController.registerEventWithoutParams("AdVideoThirdQuartile")
                        eventController.registerEventWithoutParams("AdVideoComplete")
                        eventController.registerEventWithoutParams("AdUserAcceptInvitation")
                        eventController.registerEventWithoutParams("AdUserMinimize")
                        eventController.registerEventWithoutParams("AdExpandedChange")
                        eventController.registerEventWithoutParams("AdDurationChange")
                        eventController.registerEventWithoutParams("AdImpression")
                        eventController.registerEventWithoutParams("AdVolumeChange")
                        eventController.registerEventWithoutParams("AdInteractiveShow")
                        eventController.registerEventWithoutParams("AdInteractiveHide")

                        // Defines a global JS callback that forwards the creative's url, id and
                        // playerHandles to the controller's onAdClickThruEvent bridge method.
                        eventController.webView.executeJs("""
            var onAdClickThruCallback = function(url, id, playerHandles){
                androidVpaidEvents.onAdClickThruEvent(url, id, playerHandles)
            }
            """)
                        // The callback must already be defined before subscribe references it, so
                        // definition and subscription stay in this order.
                        eventController.webView.executeJs("""window.vpaidAd.subscribe(onAdClickThruCallback, "AdClickThru", null)""")

                        eventController.webView.executeJs("""
            var onAdErrorCallback = function(message){
                androidVpaidEvents.onAdErrorEvent(JSON.stringify(message));
            }
            """)
                        eventController.webView.executeJs("""window.vpaidAd.subscribe(onAdErrorCallback, "AdError", null)""")

                        // JSONObject.quote escapes the raw parameters into a JS string literal, so
                        // quotes or newlines in the model data cannot end the creativeData object
                        // early.
                        val adParameters = JSONObject.quote(model.params)
                        val adParams = "var creativeData = { AdParameters: $adParameters}"

                        webView.executeJs(adParams)
                        // Exposes the native playhead to the creative: each call crosses the
                        // bridge to getMediaPlayHead on this view.
                        webView.executeJs("""
            window.getMediaPlayHead = function() { 
                return androidVpaidView.getMediaPlayHead(); 
            };
            """)
                        // The slot and video element ids must match the elements in the HTML built
                        // by prepare, otherwise the creative receives null slots.
                        webView.executeJs("""
            var environmentVars = { 
                slot: document.getElementById('vpaid-slot'),
                videoSlot: document.getElementById('video-slot'),
                videoSlotCanAutoPlay: true,
                mediaplayheadUpdateCallback: window.getMediaPlayHead
            };""")

                        // Follows the VPAID initAd argument order of width, height, view mode,
                        // desired bitrate (-1 here), creative data and environment; creativeData
                        // and environmentVars must already exist as globals.
                        val initAd = ("""
                        window.vpaidAd.initAd(
                            ${model.width}, 
                            ${model.height}, 
                            "normal", 
                            -1, 
                            creativeData, 
                            environmentVars
                        );
                    """).trimIndent()
                        webView.executeJs(initAd)
                        // Sends the current slot size once right after init, so a scalable
                        // creative matches the container it was loaded into.
                        resizeContainer()
                    }
                }
            }
        }

        // Reports load failures of the creative as ad errors after a 2-second delay.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            // Favicon misses are ignored because they do not affect the creative.
            if (request?.url.toString().endsWith("/favicon.ico")) return
            // Sub-resource failures are ignored unless the failing URL is exactly the creative's
            // own media URL, so a broken tracking pixel inside the creative does not end the ad.
            if (request?.isForMainFrame != true &&
                request?.url != model.parameters.firstOrNull()?.url?.let { Uri.parse(it) }) return

            // The error type is chosen from the description text. A null description becomes the
            // string "null" and falls into the else branch, producing UnableFetchNonLinearAds.
            when {
                e?.description.toString() == "net::ERR_CONNECTION_REFUSED" -> {
                    launch {
                        delay(2000)
                        settings?.vastProcessingListener?.onAdError(GeneralVpaidError())
                    }
                }
                e?.description.toString() == "net::ERR_BLOCKED_BY_ORB" -> {
                    launch {
                        delay(2000)
                        settings?.vastProcessingListener?.onAdError(UndefinedVastError())
                    }
                }
                else -> {
                    launch {
                        delay(2000)
                        settings?.vastProcessingListener?.onAdError(UnableFetchNonLinearAds())
                    }
                }
            }
        }

        // An HTTP error status on the creative URL itself ends the ad: it reports an error,
        // notifies listeners that the ad finished and stops the countdown.
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
            // If there is no media URL or it cannot be parsed, the handler returns without
            // reporting anything.
            val uri = try {
                Uri.parse(model.parameters.firstOrNull()?.url)
            } catch (e: Exception) {
                return
            }
            if (request?.url == uri) {
                launch {
                    delay(2000)
                    settings?.vastProcessingListener?.onAdError(UnableFetchNonLinearAds())
                    multicast { it.onAdFinished(this@VPaidView) }
                    // Setting timer to 0 makes the countdown loop in setupCountdown exit, so a
                    // pending play call can return.
                    timer = 0
                }
            }
        }
    }

    override var multicast = MulticastDelegate<AdViewListener>()
    internal lateinit var webView: WebView
    lateinit var model: VPaidModel
    lateinit var eventController: VPaidEventController
    var settings: ComplexSettings? = null
    var isLongTimeCreative = false
    private var needsToBePaused = false
    var isNeedToPlay = false
    var isLoaded = false
    /**
     * Remaining display time in seconds. It starts at 10, prepare sets it to minSuggestedDuration,
     * and the creative can overwrite it. A negative value is never decremented, so the countdown
     * waits until something sets it to 0.
     */
    internal var timer = 10
    private var lastVolume = 0.0
    var isPlaying = false
    /**
     * Offset subtracted from the wall clock in getMediaPlayHead. At 0 the creative receives raw
     * epoch milliseconds; set to a start time, it receives elapsed milliseconds.
     */
    var mediaPlayHeadDelta = 0L
    private lateinit var vastEventMap: Map<String, TrackingEvent?>

    /**
     * Called from the creative's JS thread. Example: a delta of 1000 and a clock reading of 6000
     * return 5000.
     */
    @JavascriptInterface
    fun getMediaPlayHead(): Long {
        return System.currentTimeMillis() - mediaPlayHeadDelta
    }

    /**
     * Makes the view focusable so it can receive key events, which onKeyDown passes on to the
     * WebView.
     */
    init {
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * Pauses the creative before any confirmation. Every outcome then resumes it, whether the user
     * accepts or denies, or no confirmation is configured.
     */
    internal fun showDialog(uri: Uri) {
        pause()

        // With no confirmation callback configured, the click is reported straight away.
        if (settings?.adShowConfirmation == null) {
            hitUrl(uri)
            resume()
            return
        }

        // The confirmation UI decides the outcome by calling one of the two callbacks. Only
        // showDialog reports the click; both callbacks resume playback.
        settings?.let { settings ->
            settings.adShowConfirmation?.invoke(object : AdClickConfirmation {
                override fun showDialog() {
                    hitUrl(uri)
                    resume()
                }

                override fun denyShowDialog() {
                    resume()
                }
            })
        }
    }

    /**
     * Reports a click-through on a background coroutine: it runs the AdClickThru tracking lookup,
     * then tells listeners the landing page was clicked.
     */
    internal fun hitUrl(uri: Uri) {
        uri.toString().let { url ->
            Uri.parse(url).let { validUri ->
                launch(Dispatchers.IO) {
                    launch {
                        track("AdClickThru")
                        multicast { it.onLandingPageClicked(this@VPaidView) }
                    }
                }
            }
        }
    }

    /**
     * Must run before play, pause, resume or track, because those use the lateinit model, webView
     * and eventController that are first set here. Input that is not a VPaidModel is ignored and
     * leaves them unset.
     */
    override fun prepare(model: Any?, adSettings: ComplexSettings) {
        val adModel = model as? VPaidModel ?: return
        this.model = adModel
        this.settings = adSettings

        // Long-time creatives skip the onAdStart and onPlayStarted notifications in play; without
        // the extension the flag is false.
        isLongTimeCreative = adModel.extensions.filterIsInstance<Extension.TVISDisplayLongTime>()
            .firstOrNull()?.value ?: false

        // Reports the creative's frame as percentages of the player. Missing extensions default to
        // the full area (0, 0, 100, 100).
        settings?.vastTrackingListener?.onSizeChanged(
            x = adModel.extensions.filterIsInstance<Extension.TVISIFrameLeftInPlayerPercents>()
                .firstOrNull()?.value ?: 0.0,
            y = adModel.extensions.filterIsInstance<Extension.TVISIFrameTopInPlayerPercents>()
                .firstOrNull()?.value ?: 0.0,
            width = adModel.extensions.filterIsInstance<Extension.TVISIFrameWidthInPlayerPercents>()
                .firstOrNull()?.value ?: 100.0,
            height = adModel.extensions.filterIsInstance<Extension.TVISIFrameHeightInPlayerPercents>()
                .firstOrNull()?.value ?: 100.0
        )

        // Tracking events that are null, unmatched, or of the error type are dropped by
        // mapNotNull. For example, two FIRST_QUARTILE entries leave one map entry under
        // AdVideoFirstQuartile.
        timer = adModel.minSuggestedDuration
        // VPAID event name -> VAST tracking event; a later event of the same kind replaces an earlier one
        vastEventMap = adModel.trackingEvents.mapNotNull { event ->
            val type = when (event?.type) {
                LINEAR_AD_VIEW_URL -> "AdVideoStart"
                LINEAR_AD_ERROR_URL -> null
                LINEAR_AD_FIRST_QUARTILE -> "AdVideoFirstQuartile"
                LINEAR_AD_MID_POINT -> "AdVideoMidPoint"
                LINEAR_AD_THIRD_QUARTILE -> "AdVideoThirdQuartile"
                LINEAR_AD_COMPLETE -> "AdVideoComplete"
                LINEAR_AD_MUTE_PRESSED -> "AdMute"
                LINEAR_AD_UNMUTE_PRESSED -> "AdUnmute"
                LINEAR_AD_PAUSED -> "AdPaused"
                LINEAR_AD_RESUMED -> "AdPlaying"
                LINEAR_AD_START -> "AdStarted"
                LINEAR_AD_SKIPPED -> "AdSkipped"
                LINEAR_AD_MINIMIZED -> "AdUserMinimize"
                LINEAR_AD_ACCEPT_INVITATION -> "AdUserAcceptInvitation"
                LINEAR_AD_CLOSE -> "AdUserClose"
                else -> null
            }
            type?.let { it to event }
        }.toMap()

        // Creates a fresh WebView on each prepare and attaches the JS bridges before any page is
        // loaded, so the creative can reach them from its first script.
        webView = WebView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            eventController = VPaidEventController(this, this@VPaidView)
            // Methods on this view marked @JavascriptInterface become callable from the page as
            // androidVpaidView, for example getMediaPlayHead and onVolumeData.
            addJavascriptInterface(this@VPaidView, "androidVpaidView")
            addJavascriptInterface(eventController, "androidVpaidEvents")
            // Each layout change schedules a resize on the main dispatcher instead of calling the
            // WebView during the layout pass.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> launch {resizeContainer() } }
            webChromeClient = object : WebChromeClient() {}
            clearCache(true)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false;
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // Together with useWideViewPort and loadWithOverviewMode below, this makes the page
            // take the full WebView width, matching the 100vw slots in the HTML.
            setInitialScale(1)
            id = Math.random().toInt()
            webViewClient = this@VPaidView.webViewClient
            // A touch-down anywhere on the ad starts the click flow with the model's clickThrough
            // URL and consumes the event; other touch actions pass through.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    showDialog(Uri.parse(model.clickThrough))
                    true
                } else false
            }

            // Inside this block, settings refers to the WebView's WebSettings, not the
            // ComplexSettings field.
            with(settings) {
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
                setAllowContentAccess(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false
            }

        }
        addView(webView)

        val parameter = adModel.parameters.firstOrNull()
        // Characters left after removing the allowed URL set; any leftover means the URL is not embedded
        val notVideo = "[a-zA-Z0-9\\-._~:/?#\\[\\]@!\$&'()*+,;=]".toRegex()
            .replace(parameter?.url.toString().trim(), "")
        val isSecureScheme = Uri.parse(parameter?.url).scheme?.trim() == "https"

        // The file type selects the element: a script tag for JS, an iframe for HTML, an
        // autoplaying video or an image. Any other type, or a rejected URL, leaves the slot empty.
        val script = if (isSecureScheme && notVideo.isEmpty()) {
            when (parameter?.fileType) {
                FileType.JS -> "<script src=\"${parameter?.url.toString().trim()}\"></script>"
                FileType.HTML -> "<iframe id=\"iframe-slot\" src=\"${parameter?.url.toString().trim()}\"></iframe>"
                FileType.VIDEO -> "<video autoplay><source src=\"${parameter?.url.toString().trim()}\"></video>"
                FileType.IMAGE -> "<img src=\"${parameter?.url.toString().trim()}\"/>"
                else -> ""
            }
        } else ""

        // The page provides the video-slot and vpaid-slot elements that environmentVars and
        // resizeContainer look up by id, and sizes both to the full viewport.
        val html = """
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
                    $script
                </div>
            </body>
        </html>
    """

        webView.loadDataWithBaseURL("http://localhost/", html, "text/html", null, null)
    }

    /**
     * Applies a pause deferred by onWindowFocusChanged once the view is attached again, then
     * clears the flag so it runs only once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (needsToBePaused) {
            pause()
            needsToBePaused = false
        }
    }

    /**
     * Tracks only crossings of zero volume. Example: 0.5 then 0.0 tracks AdMute, 0.0 then 0.3
     * tracks AdUnmute, and 0.5 then 0.3 tracks nothing. Since lastVolume starts at 0.0, a first
     * non-zero report tracks AdUnmute.
     */
    @JavascriptInterface
    fun onVolumeData(volume: Double) {
        if (lastVolume > 0 && volume == 0.0) {
            track("AdMute")
        }

        if (lastVolume == 0.0 && volume > 0.0) {
            track("AdUnmute")
        }

        lastVolume = volume
    }

    @JavascriptInterface
    fun onAdRemainingTimeChanged(remainingTime: Int) {
        // VPAID uses -1 for an unknown remaining time; ignoring it keeps the current countdown
        // value.
        if (remainingTime == -1) return

        timer = remainingTime
    }

    /**
     * Switches the reported frame between the expanded extensions and the normal ones, each
     * defaulting to the full player area, and then resizes the creative to its slot.
     */
    @JavascriptInterface
    fun onAdExpanded(expanded: Boolean) {
        if (expanded) {
            settings?.vastTrackingListener?.onExpanded()
            settings?.vastTrackingListener?.onSizeChanged(
                x = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedLeftInPlayerPercents>()
                    .firstOrNull()?.value ?: 0.0,
                y = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedTopInPlayerPercents>()
                    .firstOrNull()?.value ?: 0.0,
                width = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedWidthInPlayerPercents>()
                    .firstOrNull()?.value ?: 100.0,
                height = model.extensions.filterIsInstance<Extension.TVISIFrameExpandedHeightInPlayerPercents>()
                    .firstOrNull()?.value ?: 100.0
            )
            resizeContainer()
        } else {
            settings?.vastTrackingListener?.onSizeChanged(
                x = model.extensions.filterIsInstance<Extension.TVISIFrameLeftInPlayerPercents>()
                    .firstOrNull()?.value ?: 0.0,
                y = model.extensions.filterIsInstance<Extension.TVISIFrameTopInPlayerPercents>()
                    .firstOrNull()?.value ?: 0.0,
                width = model.extensions.filterIsInstance<Extension.TVISIFrameWidthInPlayerPercents>()
                    .firstOrNull()?.value ?: 100.0,
                height = model.extensions.filterIsInstance<Extension.TVISIFrameHeightInPlayerPercents>()
                    .firstOrNull()?.value ?: 100.0
            )
            resizeContainer()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Losing focus while playing only marks the pause, which onAttachedToWindow applies later.
        // Regaining focus always resumes, even if nothing was paused.
        if (!hasWindowFocus && isPlaying) {
            needsToBePaused = true
        }

        if (hasWindowFocus) resume()
    }

    /**
     * Pressing D-pad center moves focus to the WebView so the creative receives the following key
     * events; the key is still passed to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) webView.requestFocus()

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Suspends until the countdown reaches zero, then reports onPlayFinished. Start notifications
     * are sent first; the long-time flag suppresses onAdStart and onPlayStarted.
     */
    override suspend fun play() {
        multicast { it.onTvisStart(this@VPaidView) }

        if (!isLongTimeCreative) {
            multicast { it.onAdStart(this@VPaidView) }
        }

        // startAd is sent here only when isLoaded is already true. isNeedToPlay is set first, so
        // the play request is recorded either way.
        isNeedToPlay = true
        if (isLoaded) webView.executeJs("window.vpaidAd.startAd()")
        setupCountdown()

        if (!isLongTimeCreative) multicast { it.onPlayStarted(this@VPaidView) }
        multicast { it.onPlayFinished(this@VPaidView) }
    }

    /**
     * Counts timer down once per second. Example: 3 goes to 2, 1 and 0 with a one-second delay
     * after each step, about three seconds in all. Because the loop reads timer on every pass,
     * changes from the creative or from error handlers take effect immediately.
     */
    private suspend fun setupCountdown() {
        while (timer != 0) {
            if (timer > 0) {
                timer--
            }
            delay(1000)
        }
    }

    /**
     * Only scalable creatives are resized. The script checks that window.vpaidAd exists, so calls
     * made before the handshake do nothing.
     */
    private fun resizeContainer() {
        if (model.scalable) {
            val script = ("""
                if (window.vpaidAd) {
                    var box = document.querySelector('#vpaid-slot');
                    window.vpaidAd.resizeAd(box.clientWidth, box.clientHeight, "normal");
                }
            """).trimIndent()
            webView.executeJs(script)
        }
    }

    /**
     * The map supplies only the event type; every tracking entry of that type is then reported.
     * For example, three AdVideoComplete URLs all fire, even though the map keeps a single entry.
     */
    internal fun track(event: String) {
        vastEventMap[event]?.let { ev ->
            val type = ev.type
            model.trackingEvents.filter { it?.type == type }.mapNotNull { Uri.parse(it?.trackUrl) }
                .forEach { hitUrl(it) }
        }
    }

    /**
     * Pausing goes through the creative's VPAID pauseAd; resume below mirrors it with resumeAd.
     */
    internal fun pause() {
        webView.executeJs("window.vpaidAd.pauseAd()")
    }

    private fun resume() {
        webView.executeJs("window.vpaidAd.resumeAd()")
    }
}
