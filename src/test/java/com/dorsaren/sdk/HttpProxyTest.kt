package com.dorsaren.sdk

import android.app.Application
import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.dorsaren.sdk.configuration.Configuration
import com.dorsaren.sdk.events.TeleportEvents
import com.dorsaren.sdk.interfaces.QualityGetter
import com.dorsaren.sdk.interfaces.SegmentAcceptor
import com.dorsaren.sdk.interfaces.UrlCleaner
import com.dorsaren.sdk.model.JsRequest
import com.dorsaren.sdk.webview.WebViewTaskDispatcher
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The P2P local proxy between an HTTP client (the player) and an HLS origin on 127.0.0.1: the
 * playlist comes back rewritten to the proxy, and a segment asked of the proxy is the origin's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpProxyTest {

    /** The script core's part in the proxy: only manifest registrations are seen here. */
    private class RecordingEngine(context: Context, configuration: Configuration) : Engine(context, configuration) {
        val manifests = mutableListOf<String>()
        override fun start(script: String) = Unit
        override fun getSegment(jsRequest: JsRequest, averageSegmentSize: Float) = Unit
        override fun registerManifest(hlsManifestLink: String) { manifests += hlsManifestLink }
        override fun setQualityGetter(qualityGetter: QualityGetter) = Unit
        override fun setTeleportEventsListener(eventsListener: TeleportEvents) = Unit
        override fun setSegmentAcceptor(segmentAcceptor: SegmentAcceptor) = Unit
        override fun buffering() = Unit
        override fun release() = Unit
        override fun setUrlCleaner(urlCleaner: UrlCleaner) = Unit
    }

    private lateinit var origin: HttpServer
    private lateinit var proxy: HttpProxy
    private lateinit var engine: RecordingEngine
    private lateinit var stats: StatsAggregator
    private val segment = ByteArray(1000) { (it % 251).toByte() }

    @Before
    fun start() {
        origin = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        origin.createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/live/index.m3u8" -> "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST".toByteArray()
                "/live/seg1.ts" -> segment
                else -> null
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        origin.start()

        val configuration = Configuration()
        engine = RecordingEngine(RuntimeEnvironment.getApplication(), configuration)
        stats = StatsAggregator(engine)
        proxy = HttpProxy(0, WebViewTaskDispatcher(engine, configuration, stats))
        proxy.start()
    }

    @After
    fun stop() {
        proxy.stop()
        origin.stop(0)
    }

    private fun get(url: String): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            val code = connection.responseCode
            code to (if (code < 400) connection.inputStream.readBytes() else ByteArray(0))
        } finally {
            connection.disconnect()
        }
    }

    @Test
    fun segmentIsServedThroughProxy() {
        val real = Uri.parse("http://127.0.0.1:${origin.address.port}/live/index.m3u8")
        val local = proxy.registerManifest(real)

        val (playlistCode, playlist) = get(local.toString())
        val localSegment = String(playlist).lines().single { it.endsWith(".ts") }
        val (segmentCode, bytes) = get(localSegment)

        assertEquals(200, playlistCode)
        assertTrue(localSegment, localSegment.startsWith("http://localhost:${proxy.listeningPort}/live/seg1.ts"))
        assertEquals(listOf(real.toString()), engine.manifests)
        assertEquals(200, segmentCode)
        assertArrayEquals(segment, bytes)
        assertEquals(1, stats.traffic.count)
        assertEquals(segment.size.toLong(), stats.traffic.size)
    }

    @Test
    fun unknownSegmentPassesOriginsAnswerThrough() {
        proxy.registerManifest(Uri.parse("http://127.0.0.1:${origin.address.port}/live/index.m3u8"))
        get("http://localhost:${proxy.listeningPort}/live/index.m3u8")

        val (code, _) = get("http://localhost:${proxy.listeningPort}/live/missing.ts")

        assertEquals(404, code)
    }

    @Test
    fun segmentBeforeAnyPlaylistIsAnInternalError() {
        val (code, _) = get("http://localhost:${proxy.listeningPort}/live/seg1.ts")

        assertEquals(500, code)
    }
}
