/*
 * Runs a WebSocket server, over TLS when the provider yields an SSL context, and its start call
 * suspends until the library reports either a successful start or an error. Each incoming binary
 * frame is copied into an okio Buffer and queued on an unbounded channel, which consumers read
 * through receiving. Open and close callbacks keep a live connection count. The start and error
 * callbacks share one flag, so the suspended start is resumed exactly once.
 */
package com.dorsaren.core.server

import android.util.Log
import com.dorsaren.core.server.BinaryData.BufferedBinaryData
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.isActive
import okio.Buffer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.DefaultSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer

internal class DefaultWebSocketServer(
    binaryDataFactory: BinaryDataFactory,
    private val sslProvider: SSLProvider,
) {
    /**
     * Incremented in onOpen and decremented in onClose, so it counts open connections. It is
     * atomic because the callbacks may arrive from several threads.
     */
    internal val connectionsCount = AtomicInteger(0)

    /**
     * With unlimited capacity, trySend never fails because the channel is full, so frames queue
     * until they are read. Only the receive side is exposed.
     */
    private val receivingData = Channel<BinaryData>(Channel.UNLIMITED)
    internal val receiving: ReceiveChannel<BinaryData> = receivingData

    internal var server: Server? = null
    @Volatile
    internal var host: String? = null

    suspend fun start(port: Int) {
        // Suspends the caller until Server resumes this continuation: normally from onStart, or
        // with StartServerException from onError.
        suspendCoroutine { continuation ->
        // new server replaces the old one if any
            server =
                Server(
                    startContinuation = continuation,
                    port = port
                ).also {
                    // The library runs the server on its own thread and returns at once; the
                    // outcome arrives later through onStart or onError.
                    it.start()
                }
         host = "wss://127.0.0.1:$port"
    } }

    /**
     * Inner, so its callbacks can update the outer connection count and channel and can use
     * sslProvider.
     */
    internal inner class Server(
        private val startContinuation: Continuation<Unit>,
        private val port: Int
    ) : WebSocketServer(InetSocketAddress(port), Runtime.getRuntime().availableProcessors()) {

        /**
         * Guards startContinuation: whichever of onStart or onError sets it first does the resume,
         * and later calls are ignored, since resuming a continuation twice throws.
         */
        private val startResumed = AtomicBoolean(false)

        init {
            // the SSL context is created once and cached in the provider
            val context: SSLContext? = synchronized(sslProvider) {
                sslProvider.context ?: sslProvider.createSSLContext().also { sslProvider.context = it }
            }
            // A null context leaves the default factory in place, so connections are plain,
            // unencrypted WebSocket.
            if (context != null) {
                setWebSocketFactory(
                    DefaultSSLWebSocketServerFactory(context, Executors.newSingleThreadScheduledExecutor())
                )
            }
        }

        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
            connectionsCount.incrementAndGet()
        }

        override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
            connectionsCount.decrementAndGet()
        }

        override fun onError(conn: WebSocket?, e: Exception) {
            val fileName =
                e.stackTrace.firstOrNull()?.className?.substringAfterLast(e.stackTrace.firstOrNull()?.className!!) ?: ""
            Log.e("TLPRT_ANDRD", "$fileName WebSocket onError on port$port: ${e.message} ")
            val exception = StartServerException(message = "Can`t start server on port=$port", cause = e)
            // An error reaches the caller of start only if start has not been resumed yet; any
            // later error, for example on a single connection, is only logged.
            if (startResumed.compareAndSet(false, true)) {
                startContinuation.resumeWithException(exception)
            }
        }

        // Only binary frames carry segments; text frames are not part of the protocol.
        override fun onMessage(conn: WebSocket, message: String) = Unit

        override fun onMessage(conn: WebSocket, message: ByteBuffer?) {
            if (message != null) {
                // Copies the frame's remaining bytes into a fresh Buffer, so the queued data does
                // not depend on the library's ByteBuffer. Null frames are dropped.
                receivingData.trySend(BufferedBinaryData(Buffer().apply { write(message) }))
            }
        }

        /**
         * Resumes start normally unless onError has already resumed it with an exception.
         */
        override fun onStart() {
            if (startResumed.compareAndSet(false, true)) {
                startContinuation.resume(Unit)
            }
        }
    }
}
