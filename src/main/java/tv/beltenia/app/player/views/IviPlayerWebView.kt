package tv.beltenia.app.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import tv.beltenia.app.base.extensions.activity

/**
 * The web player of the catalogue's films and serials: plays a stream page, reports loading and
 * the page's own fullscreen, and hands links that would open a new window to a listener instead.
 */
@SuppressLint("SetJavaScriptEnabled")
class IviPlayerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {

    private var onLoadingChangeListener: ((isLoading: Boolean) -> Unit)? = null
    private var onExternalUrlClickListener: ((Uri) -> Unit)? = null
    private var onFullScreenChangeListener: ((isFullScreen: Boolean) -> Unit)? = null

    init {
        setBackgroundColor(Color.BLACK)
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onLoadingChangeListener?.invoke(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onLoadingChangeListener?.invoke(false)
            }
        }
    }

    private val webChromeClientBackport: WebChromeClient = object : WebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null
        private val decorView: ViewGroup? = context.activity()?.window?.decorView as? ViewGroup

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            if (customView != null) {
                onHideCustomView()
                return
            }
            customView = view
            customViewCallback = callback
            decorView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            onFullScreenChangeListener?.invoke(true)
        }

        override fun onHideCustomView() {
            customView?.let {
                decorView?.removeView(it)
                customView = null
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
                onFullScreenChangeListener?.invoke(false)
            }
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val newWebView = WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        onExternalUrlClickListener?.invoke(Uri.parse(url))
                        return true
                    }
                }
            }
            (resultMsg?.obj as? WebViewTransport)?.webView = newWebView
            resultMsg?.sendToTarget()
            return true
        }
    }

    init {
        webChromeClient = webChromeClientBackport
    }

    fun getWebChromeClientBackport(): WebChromeClient = webChromeClientBackport

    fun setOnLoadingChangeListener(listener: ((isLoading: Boolean) -> Unit)?) {
        onLoadingChangeListener = listener
    }

    fun setOnExternalUrlClickListener(listener: ((Uri) -> Unit)?) {
        onExternalUrlClickListener = listener
    }

    fun setOnFullScreenChangeListener(listener: ((isFullScreen: Boolean) -> Unit)?) {
        onFullScreenChangeListener = listener
    }

    fun play(streamUrl: String) {
        loadUrl(streamUrl)
    }
}
