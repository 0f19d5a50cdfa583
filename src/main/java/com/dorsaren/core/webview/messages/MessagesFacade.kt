/*
 * Bridges a WebView's JavaScript side and the native handlers. Raw messages from the bridge
 * channel are parsed, passed to the dispatcher, and the dispatcher's results are sent back, with
 * every collector running in one coroutine scope. A segment request suspends its caller after
 * storing its continuation in the resolver's map under a fresh request id. A manifest request is
 * dropped when it repeats the last URI sent. While the launch state is not ready, the manifest URI
 * is held instead of sent, and each onJsLoaded emission sends it.
 */
package com.dorsaren.core.webview.messages

import android.net.Uri
import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentType
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.utils.Time
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.utils.logError
import com.dorsaren.core.webview.JavaScriptBridge
import com.dorsaren.core.webview.NativeResolveMessage
import com.dorsaren.core.webview.RequestIdProvider
import com.dorsaren.core.webview.UnprocessedRequestException
import com.dorsaren.core.webview.WebViewLaunchState
import com.dorsaren.core.webview.handlers.Handlers
import com.dorsaren.core.webview.handlers.OpenSegmentHandler
import com.dorsaren.core.webview.handlers.unknownError
import com.dorsaren.core.webview.messages.to_js.ManifestRequestMessage
import com.dorsaren.core.webview.messages.to_js.SegmentRequestMessage
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import com.dorsaren.core.utils.SchedulersProviderImpl

/**
 * Connects [Handlers] with the JavaScript side through [JavaScriptBridge].
 *
 * Incoming messages from [JavaScriptBridge.receiveMessagesChannel] are turned into messages and passed to [dispatcher];
 * the dispatcher's results are sent back through [JavaScriptBridge.send].
 *
 * Outgoing segment requests are wrapped into [SendMessageContext] and stored in [MessagesResolver.resolveMessages]
 * by request id until the answer arrives. A manifest sent before the JavaScript side is ready is kept in
 * [pendingManifestUri] and sent once it has loaded.
 */
class MessagesFacade(
    configuration: TeleportConfiguration,
    handlers: Handlers,
    moshi: Moshi,
    private val state: WebViewLaunchState,
    internal val bridge: JavaScriptBridge,
    internal val requestIdProvider: RequestIdProvider,
    time: Time,
    schedulersProvider: SchedulersProviderImpl,
) {
    /**
     * The three collectors started in init and each segment send run here on Dispatchers.Default.
     * Main is entered only to read the buffer size.
     */
    private val scope: CoroutineScope = CoroutineScope(CoroutineName("MessagesFacade") + Dispatchers.Default)
    internal val urlCleaner = configuration.urlCleaner
    private val timeslotParser = configuration.timeslotParser
    internal val bufferSizeGetter = configuration.bufferSizeGetter
    private val dispatcher = MessagesDispatcher(
        handlers,
        schedulersProvider
    )
    private val resolver = MessagesResolver()
    internal val messagesFactory = MessagesFactory(
        moshi,
        resolver
    )

    /**
     * Volatile because the onJsLoaded collector and outside callers of sendManifestMessage may
     * read and write these fields from different threads.
     */
    @Volatile
    private var prevManifestUri: Uri? = null

    /**
     * Holds a single URI, so a second call before readiness replaces the first.
     */
    @Volatile
    internal var pendingManifestUri: Uri? = null

    init {
        bridge.receiveMessagesChannel
            .consumeAsFlow()
            .mapNotNull {
                // A message that fails to parse gets an unknown-error reply carrying its request
                // id. Returning null drops it, so the flow keeps collecting.
                try {
                    messagesFactory.createMessage(it)
                } catch (e: MessageParsingException) {
                    bridge.send(
                        NativeResolveMessage(e.rawMessage.requestId, unknownError(e.message ?: ""))
                    )
                    null
                }
            }
            .onEach {
                dispatcher.dispatch(it)
            }.catch {
                when (it) {
                    is MessageParsingException -> bridge.send(
                        NativeResolveMessage(it.rawMessage.requestId, unknownError(it.message ?: ""))
                    )
                    else -> logError(it.detailedMessage())
                }
            }
            .launchIn(scope)

        dispatcher.results
            .onEach {
                // The per-message try keeps one failed send from ending the results collection.
                // CancellationException is rethrown so cancelling the scope still stops it.
                try {
                    bridge.send(it)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    logError("sendMessage error: ${e.detailedMessage()}")
                }
            }
            .catch { logError("sendMessage error: ${it.detailedMessage()}") }
            .launchIn(scope)

        state.onJsLoaded
            .onEach {
                // Sends the deferred URI, if any, and then clears it.
                pendingManifestUri?.let { uri ->
                    sendManifestMessage(uri)
                    pendingManifestUri = null
                }
            }
            .launchIn(scope)
    }

    suspend fun sendManifestMessage(uri: Uri) {
        // When not ready, the URI is only remembered and nothing is sent.
        if (!state.isReadyForManifest) {
            pendingManifestUri = uri
            return
        }
        // prevManifestUri is set only after bridge.send returns, so if a send throws, the same URI
        // can be tried again.
        if (prevManifestUri == uri) {
            return
        }
        val procurerUri = urlCleaner.invoke(uri)
        val method = "segment.open"
        // The message gets an empty request id and no resolver entry, so no caller waits on its
        // reply.
        val params = ManifestRequestMessage.ManifestRequestParams(0, 0L, uri.toString(), procurerUri)
        val message = ManifestRequestMessage(
            method,
            params,
            ""
        )
        bridge.send(message)
        prevManifestUri = uri
    }

    suspend fun sendRequestSegmentMessage(
        origRequest: RequestInternal,
        segmentType: SegmentType,
        segmentQuality: SegmentQuality
    ): ResponseInternal {
        val uri = origRequest.uri
        // getAndIncrement gives each request its own id. For example, a counter at 7 yields "7"
        // and leaves 8 for the next call.
        val requestId = requestIdProvider.currentRequestId.getAndIncrement().toString()
        val procurerUri = urlCleaner(uri)
        val timeslot = timeslotParser(uri)
        // bufferSizeGetter is always invoked on the Main dispatcher, suspending this call until it
        // returns.
        val bufferSize =
            withContext(Dispatchers.Main) { bufferSizeGetter.invoke() }
        val method = "segment.open"
        // The quality is sent as its enum ordinal, so reordering SegmentQuality constants changes
        // the value JavaScript receives.
        val params = SegmentRequestMessage.SegmentRequestParams(
            uri.toString(),
            procurerUri,
            segmentType.code,
            timeslot,
            segmentQuality.ordinal,
            bufferSize
        )
        val message = SegmentRequestMessage(
            method,
            params,
            requestId
        )
        val handlerParams = OpenSegmentHandler.OpenSegmentParams(origRequest)
        // Whatever value resumes this continuation is cast to ResponseInternal. Null or any other
        // type becomes UnprocessedRequestException.
        val responseInternal = suspendCancellableCoroutine<Any?> { continuation ->
            val context = SendMessageContext(message, continuation, handlerParams)
            // The context is stored before the send is launched, so a reply that arrives
            // immediately can already find its entry.
            resolver.resolveMessages[requestId] = context
            scope.launch {
                try {
                    bridge.send(message)
                } catch (e: Exception) {
                    // Only the side that removes the entry resumes the continuation. If a reply
                    // has already taken it, the send error is ignored.
                    if (resolver.resolveMessages.remove(requestId) != null && continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        } as? ResponseInternal
            ?: throw UnprocessedRequestException("Can`t handle open segment message")
        return responseInternal
    }
}
