/*
 * Connects the page inside a WebView with native code. Methods marked @JavascriptInterface are
 * called by page scripts on a WebView-owned thread: resolve and send wrap their arguments into raw
 * message objects and queue them on one channel for native consumers, while getConfig returns
 * serialized configuration. The suspending send goes the other way, turning a NativeMessage into
 * script and evaluating it in the page.
 */
package com.dorsaren.core.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.squareup.moshi.Moshi
import com.dorsaren.core.utils.detailedMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class JavaScriptBridge(
    private val webView: WebView,
    private val requestIdProvider: RequestIdProvider,
    private val moshi: Moshi,
    private val configProvider: JsConfigProvider,
    private val readyState: WebViewLaunchState
) {
    /**
     * Unlimited capacity means trySend from the script thread never fails for lack of room; its
     * result is not checked.
     */
    val receiveMessagesChannel: Channel<Any> = Channel(Channel.UNLIMITED)

    @JavascriptInterface
    fun getConfig(): String {
        // Launch state is notified on every call, before the configuration is built.
        readyState.onJsLoadRequested()

        val prodConfigs = configProvider.getConfig()
        val json = try {
            configProvider.moshi.adapter(JsConfigProvider.ProdConfigs::class.java).toJson(prodConfigs)!!
        } catch (ex: Exception) {
            ex.detailedMessage().logAsError()
            ""
        }
        return json
    }

    @JavascriptInterface
    fun resolve(requestId: String, params: String) {
        JsRawResolveMessage(requestId, JsonValue(params)).let(receiveMessagesChannel::trySend)
    }

    @JavascriptInterface
    fun send(method: String, params: String): String {
        // The new id goes into the queued message and is also returned at once to the calling
        // script.
        val requestId = requestIdProvider.getNextId().toString()

        JsRawSendMessage(method, JsonValue(params), requestId).let(receiveMessagesChannel::trySend)

        return requestId
    }

    suspend fun send(message: NativeMessage) {
        val messageJs = message.toJS(moshi)
        // evaluateJavascript has to be called on the main thread; the coroutine resumes only once
        // the evaluation callback fires, and the script's result is discarded.
        withContext(Dispatchers.Main) {
            suspendCoroutine { continuation ->
                webView.evaluateJavascript(messageJs) {
                    continuation.resume(Unit)
                }
            }
        }
    }

}
