/*
 * Keeps a WebSocket open to a control endpoint for one user and content while playback runs, so
 * the server can forbid or end concurrent watching. The companion decides whether a tracker is
 * needed at all; construction builds the request and client and connects at once. Each connection
 * starts a repeating heartbeat that reports the player's position. Server messages of type
 * forbidden or close either notify the caller on the main thread or tear the tracker down.
 * isActive and reconnectCount are shared by connect, dispose and the listener, and they limit
 * automatic reconnects after failures.
 */
package tv.beltenia.app.player.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import timber.log.Timber
import tv.beltenia.app.api.interceptors.UserAgentInterceptor
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Media

class ConcurrentWatchTracker(
    context: Context,
    userId: String?,
    contentId: String?,
    private val preferences: PreferencesContract,
    idsManager: IdsManagerContract,
    private val positionProvider: () -> Long?,
    private val onForbiddenListener: () -> Unit,
    valvoro: Boolean,
) {

    companion object {
        @JvmStatic
        fun createIfRequired(
            media: Media,
            context: Context,
            userId: String?,
            preferences: PreferencesContract,
            idsManager: IdsManagerContract,
            positionProvider: () -> Long?,
            onForbiddenListener: () -> Unit,
            valvoro: Boolean,
        ): ConcurrentWatchTracker? {
            val content = media.content
            // && binds tighter than ||, so valvoro always tracks. Otherwise the stream must be
            // protected and the channel locked, or the content must not be a channel at all, since
            // null also passes != false.
            if (valvoro || media.stream.concurrentProtection && (content.extra as? ChannelContentExtra)?.channel?.isLocked != false) {
                return ConcurrentWatchTracker(
                    context,
                    userId,
                    content.id,
                    preferences,
                    idsManager,
                    positionProvider,
                    onForbiddenListener,
                    valvoro,
                )
            }
            // Null tells the caller that no tracking applies to this media.
            return null
        }
    }

    private val request: Request
    private val client: OkHttpClient
    private val handler = Handler(Looper.getMainLooper())
    private val heartbeatTimer = Timer()

    private var ws: WebSocket? = null
    private var isActive = false
    private var reconnectCount = 0

    init {
        // The flags query is appended only for valvoro, and a null userId or contentId is
        // interpolated as the text null.
        val url = "wss://control.example/control/1/APP_ID/$userId/$contentId${if (valvoro) "?flags=valvoro" else ""}"
        Timber.d("Created, $url")
        request = Request.Builder().url(url).build()
        // Zero timeouts turn off OkHttp's connect, read and write limits, so the client does not
        // drop a long idle socket.
        client = OkHttpClient.Builder()
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS)
            .addInterceptor(UserAgentInterceptor(context, idsManager))
            .build()

        // Allows up to five reconnects after failures; onOpen restores this budget after every
        // successful handshake.
        reconnectCount = 5
        connect()
    }

    private fun connect() {
        Timber.d("Connect")
        // Set before the socket opens, so a failure or forbidden message on the new connection is
        // acted upon.
        isActive = true
        ws = client.newWebSocket(request, webSocketListener)
        // The heartbeat is restarted with every connect, reconnects included, and it is stopped by
        // dispose or onClosed.
        heartbeatTimer.start(10000) {
            send("heartbeat")
        }
    }

    fun dispose() {
        // Cleared first, so later failure callbacks do not reconnect and later forbidden messages
        // are not forwarded.
        isActive = false
        heartbeatTimer.stop()
        try {
            ws?.close(1000, "Dispose call")
        } catch (e: IllegalStateException) {
            Timber.w(e, "Unable to close web socket")
        }
        ws = null
        Timber.d("Disposed")
    }

    private fun send(type: String) {
        // A null position skips the heartbeat entirely. Otherwise, for example, 65432 is sent as
        // position 65, because integer division drops the remainder.
        val position = positionProvider() ?: return
        // Skip when the position is unknown (TIME_UNSET)
        if (position != -9223372036854775807L) {
            // ws is null after dispose, so a heartbeat that fires late sends nothing.
            ws?.send("{ \"type\":\"$type\",\"data\":{\"position\":${position / 1000}} }")
        }
    }

    // A fresh listener for every connection attempt
    private val webSocketListener: WebSocketListener
        get() = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Each successful open restores the full budget, so only failures that come one after
            // another without an open count against it.
            reconnectCount = 5
            Timber.d("Open, response = $response")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Timber.d("Message, text = $text")
            if (text.isEmpty()) return
            try {
                val json = JSONObject(text)
                val type = json.getString("type")
                val isForbidden = type == "forbidden"
                try {
                    when {
                        isForbidden -> {
                            Timber.d("Forbidden command")
                            if (isActive) {
                                // Listener callbacks run on OkHttp's thread, so the callback is
                                // posted to the main looper.
                                handler.post { onForbiddenListener() }
                            }
                        }

                        type == "close" -> {
                            Timber.d("Close command")
                            // dispose clears isActive, so a close command also prevents any later
                            // reconnect.
                            dispose()
                        }
                    }
                } catch (e: Exception) {
                    Timber.w("Unable to parse message from socket: $text")
                }
            } catch (e: Exception) {
                Timber.w("Unable to parse message from socket: $text")
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Timber.d("Closed, code = $code, reason = $reason")
            // Only the timer is stopped here; ws and isActive stay as they are, and no reconnect
            // follows a clean close.
            heartbeatTimer.stop()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // The two socket-closed messages are only kept out of the warning log; the reconnect
            // logic below still runs for them.
            if (t.message != "Socket closed" && t.message != "Socket is closed") {
                Timber.w(t, "Failure, response = $response")
            }

            // The post-decrement compares the old value. Starting from 5, failures see 5, 4, 3, 2
            // and 1 and reconnect; the sixth sees 0 and stops, leaving -1. dispose runs before
            // connect to drop the failed socket and its timer, and connect then sets isActive back
            // to true.
            if (isActive && reconnectCount-- > 0) {
                Timber.d("Trying to reconnect")
                dispose()
                connect()
            }
        }
    }
}
