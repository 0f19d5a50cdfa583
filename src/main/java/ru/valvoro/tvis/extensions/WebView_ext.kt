package ru.valvoro.tvis.extensions

import android.webkit.WebView

/**
 * Run javascript code in webview
 */
fun WebView.executeJs(js: String) {
    // Posting to the view's thread lets this be called from any thread.
    post {
        loadUrl("javascript:$js")
    }
}
