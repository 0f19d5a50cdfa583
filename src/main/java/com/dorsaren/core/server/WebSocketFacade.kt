/*
 * Wraps a DefaultWebSocketServer and passes every frame it receives to a SegmentFramesCollector,
 * which is built from the requests controller and pending buffers. Collection starts during
 * construction, on an IO coroutine scope, so frames are handled before startWebSocket is called.
 * startWebSocket binds the server to the first port that works in a small fixed range. Outgoing
 * bytes are turned into frames once for each protocol draft and sent to a copy of the connection
 * list.
 */
package com.dorsaren.core.server

import android.util.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsControllerImpl
import java.nio.ByteBuffer
import java.util.HashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.java_websocket.WebSocket
import org.java_websocket.drafts.Draft
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.framing.Framedata
import com.dorsaren.core.utils.SchedulersProviderImpl

public class WebSocketFacade internal constructor(
    requestsController: RequestsControllerImpl,
    pendingBuffers: PendingBuffers,
    schedulersProvider: SchedulersProviderImpl,
    sslProvider: SSLProvider
) {
    internal val server = DefaultWebSocketServer(
        BinaryDataFactory(),
        sslProvider,
    )
    private val segmentFramesCollector: SegmentFramesCollector =
        SegmentFramesCollector(requestsController, pendingBuffers)

    init {
        // SupervisorJob keeps a failure in one child from cancelling the whole scope, and
        // Dispatchers.IO keeps frame handling off the main thread.
        val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO +
                    CoroutineName("WebSocketFacadeCoroutine")
        )
        // consumeAsFlow lets the channel be collected only once, so this is the single reader of
        // server.receiving.
        server.receiving.consumeAsFlow()
            .onEach { frame ->
                try {
                    segmentFramesCollector.collect(frame)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine can stop; any other failure is
                    // logged for that one frame and collection moves on to the next.
                    throw e
                } catch (e: Exception) {
                    logError(e)
                }
            }
            .catch { logError(it) }
            .launchIn(scope)
    }

    public suspend fun startWebSocket(): Boolean {
        // Tries up to ten consecutive ports, starting at WEBSOCKET_MIN_PORT.
        for (port in WEBSOCKET_MIN_PORT until WEBSOCKET_MAX_PORT) {
            // Only StartServerException moves on to the next port; any other exception leaves this
            // method.
            try {
                server.start(port)
                // The first port that binds wins, for example 49152; if ports 49152 through 49161
                // all fail, the method returns false.
                return true
            } catch (exception: StartServerException) {
                Log.e(
                    "TLPRT_ANDRD",
                    "${callerClassName(exception)} Can`t start local server on port = $port: Reason: ${exception.detailedMessage()}"
                )
            }
        }
        return false
    }

    // Broadcasts the segment bytes to every connected client.
    private suspend fun sendSegment(binaryData: BinaryData) {
        val webSocketServer = server.server ?: return
        val byteArray = binaryData.byteArray
        val connections = webSocketServer.getConnections()
        if (byteArray == null || connections == null) {
            throw IllegalArgumentException()
        }
        val byteBuffer = ByteBuffer.wrap(byteArray)
        val framesByDraft: MutableMap<Draft?, List<Framedata>?> = HashMap()
        // The copy is taken under the set's own lock, so iterating it is not affected by clients
        // connecting or leaving during the send.
        val connectionsSnapshot: List<WebSocket> = synchronized(connections) { ArrayList(connections) }
        for (webSocket in connectionsSnapshot) {
            if (webSocket == null) continue
            val draft = webSocket.draft
            if (!framesByDraft.containsKey(draft)) {
                // Frames are built once per draft and shared by every client that uses it; server
                // frames are unmasked, as RFC 6455 requires.
                val list = draft.createFrames(byteBuffer, false)
                if (list != null) {
                    framesByDraft[draft] = list
                }
            }
            try {
                // A client that has already closed is skipped, so the other clients still get the
                // segment.
                webSocket.sendFrame(framesByDraft[draft])
            } catch (_: WebsocketNotConnectedException) {
            }
        }
    }

    private fun callerClassName(throwable: Throwable): String {
        // This is null when the stack trace is empty.
        val className = throwable.stackTrace.firstOrNull()?.className
        return className?.substringAfterLast(className).orEmpty()
    }

    private fun logError(throwable: Throwable) {
        Log.e(
            "TLPRT_ANDRD",
            "${callerClassName(throwable)} ${throwable.detailedMessage()}"
        )
    }

    private companion object {
        /**
         * 49152 is where the IANA dynamic/private port range starts.
         */
        private const val WEBSOCKET_MIN_PORT = 49152
        private const val WEBSOCKET_MAX_PORT = WEBSOCKET_MIN_PORT + 10
    }
}
