package ru.valvoro.extensions

import android.webkit.WebView

/**
 * Runs the script in the page; posted to the view's thread, so it may be called from any thread.
 */
fun WebView.executeJs(js: String) {
    post {
        evaluateJavascript(js, null)
    }
}
