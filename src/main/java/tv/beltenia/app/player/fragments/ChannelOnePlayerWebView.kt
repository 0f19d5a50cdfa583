/*
 * A video-player WebView that reports page loading, shows HTML5 fullscreen video over the host
 * activity and passes pop-up links to the host instead of loading them. The host sets the three
 * nullable listener properties. The chrome client is built as a property and assigned in a second
 * init block. Kotlin runs initializers in declaration order, so that block has to follow the
 * property.
 */
package tv.beltenia.app.player.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import tv.beltenia.app.base.extensions.activity

@SuppressLint("SetJavaScriptEnabled")
class ChannelOnePlayerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    /**
     * Called with true when a page starts loading and with false when it finishes.
     */
    var onLoadingChangeListener: ((isLoading: Boolean) -> Unit)? = null
    var onExternalUrlClickListener: ((String) -> Unit)? = null
    var onFullScreenChangeListener: ((isFullScreen: Boolean) -> Unit)? = null

    init {
        setBackgroundColor(Color.BLACK)
        settings.apply {
            allowContentAccess = true
            // Together with multiple-window support, this lets page scripts open windows, which
            // reach onCreateWindow below.
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            databaseEnabled = true
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onLoadingChangeListener?.invoke(false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onLoadingChangeListener?.invoke(true)
            }
        }
    }

    val webChromeClientBackport: WebChromeClient = object : WebChromeClient() {
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null
        // Resolved once, at construction. When the context has no activity this is null: the
        // fullscreen view is then never attached, but the listener still receives true.
        private val decorView: ViewGroup? = context.activity()?.window?.decorView as? ViewGroup

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // A second show request while a view is attached hides the current view and returns
            // without attaching the new one.
            if (customView != null) {
                onHideCustomView()
                return
            }

            customView = view
            customViewCallback = callback

            decorView?.addView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))

            onFullScreenChangeListener?.invoke(true)
        }

        override fun onHideCustomView() {
            // Does nothing if no view is showing, so false is reported only after a matching show.
            customView?.let {
                decorView?.removeView(it)
                customView = null
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
                onFullScreenChangeListener?.invoke(false)
            }
        }

        // Supplies a small blank bitmap as the default video poster
        override fun getDefaultVideoPoster(): Bitmap {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            // This WebView is never added to the layout. It only intercepts its first navigation,
            // hands the URL to the external-click listener and returns true, so the page is not
            // loaded.
            val newWebView = WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String,
                    ): Boolean {
                        onExternalUrlClickListener?.invoke(url)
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
}
