/*
 * Runs JavaScript in a WebView and reports MRAID state changes by calling
 * mraid.fireStateChangeEvent in the page with the state's text form.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState

class JavaScriptInjector(val webView: WebView) {
    internal fun injectJavaScript(script: String) {
        val jsCallback = JavaScriptResultCallback()
        // The result arrives later through JavaScriptResultCallback; this call does not wait for
        // it.
        webView.evaluateJavascript(script, jsCallback)
    }

    @JavascriptInterface
    fun setState(state: MraidState) {
        Log.d("JavaScriptInjector", "changeState: ${state.name}")
        this.injectJavaScript("mraid.fireStateChangeEvent('${state}');")
    }
}
