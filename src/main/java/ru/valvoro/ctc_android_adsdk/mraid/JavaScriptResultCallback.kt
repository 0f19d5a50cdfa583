/*
 * Receives the string result of a script run through evaluateJavascript and computes a copy of it
 * without double quotes.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.webkit.ValueCallback

internal class JavaScriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(param: String) {
        param.replace("\"", "", false)
    }
}
