/*
 * Routes player requests for manifests and segments through a hidden WebView that runs a
 * JavaScript SDK. Collaborators are built once, in field order, wiring the requests controller,
 * segment buffers, local WebSocket server and JavaScript bridge together; init then configures the
 * WebView. The first request starts the WebSocket server and loads the SDK page, with readyState
 * guarding against a second launch. Each request is then routed by readyState and the configured
 * acceptors. Abort and peering-mode messages reach JavaScript asynchronously on the shared scope,
 * and release tears everything down on the main thread.
 */
package com.dorsaren.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.squareup.moshi.Moshi
import com.dorsaren.core.OkHttpProvider
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.server.SSLProvider
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.utils.Env
import com.dorsaren.core.utils.SchedulersProviderImpl
import com.dorsaren.core.utils.Time
import com.dorsaren.core.webview.handlers.Handlers
import com.dorsaren.core.webview.html.ProductionHtmlPageProvider
import com.dorsaren.core.webview.messages.MessagesFacade
import com.dorsaren.core.webview.messages.to_js.AbortSegmentMessage
import com.dorsaren.core.webview.messages.to_js.SetPeeringModeMessage
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
internal class WebViewFacade constructor(
    context: Context,
    configuration: TeleportConfiguration,
    moshi: Moshi,
    time: Time,
    schedulersProvider: SchedulersProviderImpl,
    env: Env,
    httpClientProvider: OkHttpProvider,
) {
    /**
     * SupervisorJob keeps one failed launch, such as a bridge send, from cancelling the rest; work
     * runs on Default unless it switches to Main explicitly.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("WebViewFacadeScope"))
    @SuppressLint("StaticFieldLeak")
    private val webView: WebView = WebView(context)
    /**
     * Shared launch state: its two start flags are only written inside synchronized(readyState)
     * blocks in this class.
     */
    private val readyState: WebViewLaunchState = WebViewLaunchState(configuration)
    /**
     * Fields initialise in declaration order, so each collaborator below only receives objects
     * declared above it.
     */
    private val requestIdProvider = RequestIdProvider()
    private val remoteConfig = RemoteConfig(httpClientProvider)
    private val requestsController = RequestsControllerImpl(remoteConfig, this)
    private val segmentBufferFactory = SegmentBufferFactory(this)
    private val pendingBuffers = PendingBuffers(segmentBufferFactory)
    private val sslProvider = SSLProvider(env)
    private val webSocketFacade = WebSocketFacade (requestsController, pendingBuffers, schedulersProvider, sslProvider)
    private val jsConfigProvider = JsConfigProvider(configuration, webSocketFacade, moshi)
    /**
     * The bridge shares readyState and requestIdProvider with messagesFacade, which is built later
     * from the same instances.
     */
    private val bridge = JavaScriptBridge(webView, requestIdProvider, moshi, jsConfigProvider, readyState)
    private val webViewConfigurator = WebViewConfigurator(bridge, webView, sslProvider)
    private val htmlPageProvider = ProductionHtmlPageProvider(configuration)
    private val httpLoader = HttpLoader(httpClientProvider)
    private val handlers = Handlers(
        readyState, requestsController, httpLoader, configuration, webSocketFacade,
        remoteConfig, pendingBuffers, segmentBufferFactory, schedulersProvider
    )
    private val messagesFacade = MessagesFacade(
        configuration, handlers, moshi, readyState, bridge, requestIdProvider, time, schedulersProvider
    )
    private val manifestLoader = ManifestLoader(httpLoader)
    private val requestsFacade = RequestsFacade(messagesFacade, manifestLoader, requestsController, configuration)

    /**
     * Both acceptors classify by URI alone; request tries the segment path before the manifest
     * path.
     */
    private val segmentAcceptor: (Uri) -> Boolean = configuration.segmentAcceptor
    private val manifestAcceptor = configuration.manifestAcceptor
    /**
     * Volatile so the flag written by release on the main thread is visible to request callers on
     * other threads.
     */
    @Volatile
    private var isReleased: Boolean = false

    init {
        webView.settings.also {
            it.javaScriptEnabled = true
            it.allowFileAccess = true
            it.domStorageEnabled = true
            it.allowContentAccess = true
            it.allowFileAccessFromFileURLs = true
            it.allowUniversalAccessFromFileURLs = true

            // This is a static call, so it turns off content debugging for every WebView in the
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(false)
        }
        // The client comes from the configurator that holds the same sslProvider the WebSocket
        // server uses.
        webView.webViewClient = webViewConfigurator.HandleCertErrorWebViewClient()
        // The page script reaches the bridge only through the global name androidBridge.
        webView.addJavascriptInterface(bridge, "androidBridge")
    }

    suspend fun request(requestInternal: RequestInternal): ResponseInternal {
        if (isReleased) {
            throwUnprocessedRequestException(requestInternal)
        }

        // The check and the set happen under one lock, so when two requests arrive together only
        // one sees required as true and launches.
        val isWebViewLaunchRequired = synchronized(readyState) {
            val required = !readyState.isWebViewStarted &&
                    !readyState.isWebViewStartInProgress
            if (required) {
                readyState.isWebViewStartInProgress = true
            }
            required
        }

        if (isWebViewLaunchRequired) {
            // Start the local socket server, then load the SDK page on the main thread
            scope.launch {
                // The server is started before the page load is queued, so it is already running
                // when the page loads.
                webSocketFacade.startWebSocket()
                withContext(Dispatchers.Main) {
                    // The base URL gives the inline page an https origin, so scripts and requests
                    // resolve against it rather than a data URL.
                    webView.loadDataWithBaseURL(
                        "https://cdn.teleport.media/",
                        """
            <!DOCTYPE html>
            <html>
            <head></head>
            <body>
            <script>if(window){window.SDK_VERSION="0.8.0"}</script>
            <script src="${htmlPageProvider.configuration.scriptUri}"></script>
            </body>
            </html>
        """.trimIndent(),
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // loadDataWithBaseURL only queues the load, so isWebViewStarted means the page
                    // was submitted, not that it finished loading.
                    synchronized(readyState) {
                        readyState.isWebViewStartInProgress = false
                        readyState.isWebViewStarted = true
                    }
                }
            }
        }

        val uri = requestInternal.uri
        val isSegmentAccepted = segmentAcceptor(uri)
        val isManifestAccepted = manifestAcceptor(uri)

        // On the first request the launch has just been queued and isReadyForSegments is usually
        // false, so a URI accepted only by segmentAcceptor falls through and throws with the
        // config-not-received reason.
        return if (readyState.isReadyForSegments && isSegmentAccepted) {
            requestsFacade.requestSegment(requestInternal)
        } else if (isManifestAccepted) {
            requestsFacade.requestManifest(requestInternal)
        } else {
            throwUnprocessedRequestException(requestInternal)
        }
    }

    /**
     * Returns Nothing, so callers in expression position need no value after it.
     */
    private fun throwUnprocessedRequestException(requestInternal: RequestInternal): Nothing {
        val details = if (isReleased) {
            "TeleportSDK already released. Cannot use TeleportSDK after TeleportApi.release() called."
        } else {
            // Reasons are tested in startup order: page not ready, then config missing, then
            // acceptor rejection.
            if (!readyState.isReadyForManifest) {
                "WebView is not started."
            } else if (!readyState.isReadyForSegments) {
                "WebView started but config is not received."
            } else {
                "\"SegmentAcceptor\" or \"ManifestAcceptor\" not accept this request."
            }
        }
        throw UnprocessedRequestException("WebView can`t process request for url: ${requestInternal.uri}. Reason: $details")
    }

    fun onAbortSegment(segmentId: String) {
        scope.launch {
            val params = AbortSegmentMessage.AbortSegmentMessageParams(
                segmentId = segmentId
            )
            val message = AbortSegmentMessage("segment.abort", params, "")

            bridge.send(message)
        }
    }

    /**
     * The player closed its stream of this segment. Once the JS side has closed it too the holder
     * is dropped; a stream left before its end aborts the segment on the JS side.
     */
    fun reportStreamClosed(segmentId: String, isFullyRead: Boolean) {
        // The controller lock makes reading isJsClosed and removing the holder one step relative
        // to other code holding this lock.
        synchronized(requestsController) {
            // An unknown or already removed segment id returns silently.
            val holder = requestsController.getRequestHolderBySegmentId(segmentId) ?: return
            holder.isPlayerClosed = true
            // Whichever side closes last closes the buffer and drops the holder; here the JS side
            // already closed.
            if (holder.isJsClosed) {
                holder.segmentBuffer.close()
                requestsController.requests.remove(holder)
            } else if (!isFullyRead) {
                // The player stopped early while JS is still streaming, so an abort is sent; the
                // holder stays until JS closes too.
                onAbortSegment(segmentId)
            }
        }
    }

    fun setPeeringMode(mode: PeeringMode) {
        scope.launch {
            val params = SetPeeringModeMessage.PeeringRequestModeParams(mode)
            val message = SetPeeringModeMessage("peeringMode.set", params, "")
            bridge.send(message)
        }
    }

    /**
     * All teardown runs in one coroutine on Main, since WebView.destroy must be called on the UI
     * thread.
     */
    fun release() {
        scope.launch(Dispatchers.Main) {
            webView.destroy()
            webSocketFacade.stopWebSocket()
            requestsFacade.release()
            messagesFacade.release()
            scope.cancel()
            // The flag is set only when this coroutine runs, so requests arriving before then
            // still proceed normally.
            isReleased = true
        }
    }
}
