package ru.welsavia.channelone.tv1player

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.welsavia.channelone.tv1player.api.StreamInfoProvider
import com.dorsaren.core.PeeringMode
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * The stream list of a channel: its balancer on 127.0.0.1 answers with the stream URLs;
 * each call takes the next balancer of the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreamInfoProviderTest {

    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/streams/") { exchange ->
            // The balancer answers for the channel whose EPG id is in the path.
            val epgId = exchange.requestURI.path.removePrefix("/streams/").removeSuffix(".json")
            val body = if (epgId.all(Char::isDigit) && epgId.isNotEmpty()) {
                """{"hls":["https://cdn.example/$epgId/index.m3u8"],"mpd":["https://cdn.example/$epgId/manifest.mpd"],"p2p_mode":"full"}"""
            } else null
            if (body == null) {
                exchange.sendResponseHeaders(500, -1)
            } else {
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun provider(vararg urls: String): StreamInfoProvider {
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val source = LiveStreamApiDataSource(
            streamsApiUrl = urls.first(),
            streamsApiDvrUrl = null,
            apiUrls = urls.drop(1),
            apiHlsUrl = "",
            apiHlsUrls = emptyList(),
            epgUrl = "",
            adInjectionsScheduleUrl = null,
            adRestrictionsApiUrl = "",
            adSkipButtonDisabledPositions = null,
            dvrAdInjectionsUrl = null,
        )
        return StreamInfoProvider(retrofit, source, null, null)
    }

    @Test
    fun streamUrlIsResolvedForChannel() {
        val list = runBlocking {
            provider("http://127.0.0.1:${server.address.port}/streams/1234.json").getLiveStreamList()
        }

        assertEquals(listOf("https://cdn.example/1234/index.m3u8"), list.hls)
        assertEquals(listOf("https://cdn.example/1234/manifest.mpd"), list.mpd)
        assertEquals(PeeringMode.FULL, list.p2pMode)
    }

    @Test
    fun failingBalancerGivesNetworkErrorIdAndNextCallTriesNextBalancer() {
        val provider = provider(
            "http://127.0.0.1:${server.address.port}/streams/none.json",
            "http://127.0.0.1:${server.address.port}/streams/77.json",
        )

        val error = runCatching { runBlocking { provider.getLiveStreamList() } }.exceptionOrNull()
        val list = runBlocking { provider.getLiveStreamList() }

        assertEquals(ErrorId.API1NW, (error as StreamFormatInfoException).errorId)
        assertEquals(listOf("https://cdn.example/77/index.m3u8"), list.hls)
    }

    @Test
    fun usedUpBalancersGiveEmptyQueueErrorId() {
        val provider = provider("http://127.0.0.1:${server.address.port}/streams/5.json")

        runBlocking { provider.getLiveStreamList() }
        val error = runCatching { runBlocking { provider.getLiveStreamList() } }.exceptionOrNull()

        assertEquals(ErrorId.API1EM, (error as StreamFormatInfoException).errorId)
    }
}
