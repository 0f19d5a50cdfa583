/*
 * Shows an MRAID HTML creative in a WebView inside a FrameLayout and exposes it through the AdView
 * interface. prepare must run first: it stores the ad data and settings, builds the WebView and
 * its JavaScriptInjector, loads the markup and sets the MRAID state to default. play attaches the
 * WebView only in a visible MRAID state. AdSdkWebViewClient then pushes placement, features,
 * state, sizes and positions into the page's mraid object and routes requests back to the settings
 * handlers. close and stopAd hide the creative, post AdFinished and mark the view Stopped.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.util.Size
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Point
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.MraidSettings
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.extensions.px2Dp
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.AdViewState
import ru.valvoro.models.Extension

import tv.beltenia.app.R
import tv.valvoro.ads.listeners.AdViewEvent

class MraidView(context: Context): FrameLayout(context), AdView {
    /**
     * Starts as Playing; close is the only place in this class that changes it, always to Stopped.
     */
    private val _state: MutableStateFlow<AdViewState> = MutableStateFlow(AdViewState.Playing)
    override val state: StateFlow<AdViewState> = _state.asStateFlow()

    /**
     * webView, jsInjector and mraidSettings are assigned in prepare; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var jsInjector: JavaScriptInjector
    lateinit var mraidSettings: MraidSettings
    private var adData: MraidData? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mraid_v, this, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        id = (Math.random()).toInt()
    }

    /**
     * Reads the state held in mraidSettings, so it also needs prepare to have run.
     */
    val adState get() = mraidSettings.adState

    /**
     * Takes the default display's size in pixels, converts each side with px2Dp and truncates the
     * result toward zero.
     */
    private fun getDisplaySize(): Size {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return Size(
            px2Dp(context, size.x).toInt(),
            px2Dp(context, size.y).toInt())
    }

    /**
     * Uses the parent's size, not this view's own size. A missing or non-ViewGroup parent, or one
     * not yet laid out, gives 0 for both sides.
     */
    private fun getSelfSize() = Size(
        px2Dp(context, (parent as? ViewGroup)?.width ?: 0).toInt(),
        px2Dp(context, (parent as? ViewGroup)?.height ?: 0).toInt())

    /**
     * Updates the Kotlin-side state and the page's mraid state together so the two stay in step.
     */
    private fun setAdState(adState: MraidState) {
        mraidSettings.adState = adState
        jsInjector.setState(adState)
    }

    /**
     * Only "portrait" and "landscape" are recognised; null or any other value unlocks orientation.
     * The cast throws ClassCastException if activityContext is not an Activity.
     */
    private fun setOrientationProperties(orientation: String?) {
        val requestedOrientation =
            when(orientation) {
                "portrait" -> SCREEN_ORIENTATION_PORTRAIT
                "landscape" -> SCREEN_ORIENTATION_LANDSCAPE
                else -> SCREEN_ORIENTATION_UNSPECIFIED
            }
        (mraidSettings.activityContext() as Activity).requestedOrientation = requestedOrientation

    }

    override suspend fun prepare(adData: Any?, adSettings: AdSettings, maxDuration: Int) {
        // Both casts throw ClassCastException when the caller passes some other data or settings
        // type.
        this.adData = adData as MraidData
        this.mraidSettings = adSettings as MraidSettings
        webView = WebView(context).apply {
            // clearCache together with LOAD_NO_CACHE makes each load fetch the creative's
            // resources again.
            clearCache(true)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            isFocusable = true
            isFocusableInTouchMode = true
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webViewClient = AdSdkWebViewClient()
            id = (Math.random()).toInt()
            settings.apply {
                javaScriptEnabled = true;
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                cacheMode = WebSettings.LOAD_NO_CACHE;
                setSupportZoom(false)
                domStorageEnabled = true
                allowFileAccess = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                this.mediaPlaybackRequiresUserGesture = false

            }
        }
        jsInjector = JavaScriptInjector(webView)
        // When adData or its data is null, nothing is loaded and onPageFinished never fires. The
        // asset base URL lets relative paths in the markup resolve against the app's assets.
        this.adData?.data?.let { data ->
            webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", null, null)
        }
        adSettings.adState = MraidState.default
    }

    // The MRAID meta carries no values; its type alone tells the ad kind.
    suspend fun getMeta(): MraidMeta = MraidMeta()

    override suspend fun beginCaching() {
        return
    }

    override suspend fun getAdDuration(): Int? {
        return 0
    }

    override suspend fun getAllViews(): List<View?> {
        return listOf(this)
    }

    /**
     * Returns the first BannerId extension. The result is null when there is no data, no extension
     * list, or no matching entry.
     */
    override suspend fun getCreativeBannerId(): String? {
        return (adData?.extensions
            ?.filter { it is Extension.BannerId }?.firstOrNull() as Extension.BannerId?)?.bannerId
    }

    override suspend fun getCreativeMimetype(): String? {
        return "text/html"
    }

    /**
     * Returns the HTML markup itself, the same string that prepare loads.
     */
    override suspend fun getCreativeURL(): String? {
        return adData?.data
    }

    override suspend fun getErid(): String? {
        return (adData?.extensions
            ?.filter { it is Extension.AdTune }?.firstOrNull() as Extension.AdTune?)?.token
    }

    override suspend fun getIsAdPod(): Boolean? {
        return null
    }

    override suspend fun getVastURL(): String? {
        return adData?.vastUrl
    }

    override suspend fun play(duration: Long, startTime: Int) {
        // addView touches the view hierarchy, so it runs on the main thread. In the loading or
        // hidden state nothing is attached. A second call while the WebView is attached would
        // throw, because the WebView would already have a parent.
        withContext(Dispatchers.Main) {
            if (adState == MraidState.default || adState == MraidState.expanded || adState == MraidState.resized) addView(webView)
        }
    }

    override fun release() {}
    fun close() {
        // Only loading, hidden, or default with a non-interstitial placement take this path. An
        // interstitial in the default, expanded or resized state skips it but still ends up
        // Stopped.
        if (
            adState == MraidState.loading
            || (adState == MraidState.default && mraidSettings.placementType != PlacementType.interstitial)
            || adState == MraidState.hidden
        ) {
            webView.stopLoading()
            setAdState(MraidState.hidden)
            if (webView.parent != null)
                (webView.parent as ViewGroup).removeAllViews()
            mraidSettings.adViewEventBus?.post(AdViewEvent.AdFinished(this))
        }

        // The launch lets close stay non-suspending, so both the WebView client and stopAd can
        // call it.
        GlobalScope.launch {
            _state.value = AdViewState.Stopped
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the WebView from this view whenever it leaves the window.
        this.removeAllViews()
        super.onDetachedFromWindow()
    }

    override suspend fun stopAd() {
        close()
    }

    /**
     * inner gives access to this view's webView, jsInjector and mraidSettings.
     */
    inner class AdSdkWebViewClient: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            val webView = this@MraidView.webView
            webView.visibility = View.VISIBLE
            super.onPageFinished(view, url)
            // placementType is written into the script by its string form, inside a JavaScript
            // string literal.
            jsInjector.injectJavaScript("mraid.setPlacementType('${mraidSettings.placementType}');")
            // Each feature is declared supported with its own setSupports call.
            mraidSettings.supportedFeature.forEach { feature ->
                jsInjector.injectJavaScript("mraid.setSupports('$feature', true);")
            }
            jsInjector.setState(adState)
            getDisplaySize().also {
                jsInjector.injectJavaScript("mraid.setScreenSize(${it.width}, ${it.height});")
            }
            getSelfSize().also {
                Log.d("JavaScriptInjector", "maxSize: width = ${it.width}-height = ${it.height}")
                // The max size is the parent's size, while the screen and expand sizes below use
                // the full display.
                jsInjector.injectJavaScript("mraid.setMaxSize(${it.width},${it.height});")
            }
            getDisplaySize().also { jsInjector.injectJavaScript("mraid.setExpandSize(${it.width}, ${it.height});") }
            getSelfSize().also {
                AdPosition(it)
                // The current and default positions are both placed at the origin, with the
                // parent's width and height.
                jsInjector.injectJavaScript("mraid.setCurrentPosition(0, 0, ${it.width}, ${it.height});")
            }
            getSelfSize().also {
                AdPosition(it)
                jsInjector.injectJavaScript("mraid.setDefaultPosition(0, 0, ${it.width}, ${it.height});")
            }
            // Ready fires only after every property above is set, so the creative's ready handler
            // reads complete values.
            jsInjector.injectJavaScript("mraid.fireReadyEvent();")
            jsInjector.injectJavaScript("mraid.fireViewableChangeEvent(true);")
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
            val uri = Uri.parse(request)
            // Routing depends only on the authority; the scheme is never checked. Returning true
            // stops the WebView from loading the request. Returning false, as happens when there
            // is no authority, lets the WebView load it.
            return when (uri.authority ?: return false) {
                "close" -> {
                    close()
                    true
                }
                "open" -> {
                    // Without a url parameter the request is handed back to the WebView. If
                    // adShowConfirmation is null, nothing opens but the request is still consumed.
                    val url = uri.getQueryParameter("url") ?: return false
                    mraidSettings.adShowConfirmation?.invoke { success: Boolean ->
                        if (success) mraidSettings.showUrlHandler(url)
                    }
                    true
                }
                "playVideo" -> {
                    // A missing url parameter is passed to the handler as an empty string.
                    mraidSettings.playVideoHandler(uri.getQueryParameter("url")?:"")
                    true
                }
                "expand" -> true
                "createCalendarEvent" -> {
                    true
                }
                "setOrientationProperties" -> {
                    true
                }
                else -> false
            }
        }
    }
}
