package ru.welsavia.channelone.tv1player

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser.ParserResult
import ru.welsavia.channelone.tv1player.util.ConfigParserImpl

/**
 * The player kit's remote config read from a server on 127.0.0.1 by its config parser; the
 * resolver it is given gets the SHA-256 of the config text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigParserImplTest {

    /** Keeps only what the parser writes into it. */
    private class RecordingResolver : ApiMustacheResolver {
        override var configCheckSum: String = ""
        override fun setEpgId(epgId: String?) = Unit
        override fun setCustomCdnDomain(customCdnDomain: String) = Unit
        override fun initAllMustaches(): Map<String, String> = emptyMap()
        override fun createValidUrl(urlWithMustaches: String): String = urlWithMustaches
    }

    private lateinit var server: HttpServer
    private val resolver = RecordingResolver()
    private val parser = ConfigParserImpl(OkHttpClient())
    private val configBody =
        """{"result":{"sdk_config":{"player_title":"Первый","streams_api_url":"http://127.0.0.1/streams/{{epg_id}}.json","available_modes":["live"]}}}"""

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/config.json" -> configBody
                "/broken.json" -> "{not json"
                "/timeout.json" -> """{"result":{"sdk_config":{"message_if_no_first_play_or_ad_after_msec":7000}}}"""
                else -> null
            }?.toByteArray()
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun remoteConfigIsReadAndChecksummed() {
        val result = runBlocking { parser.parse(url("/config.json"), resolver) }

        val config = (result as ParserResult.Finish).config.result!!.config!!
        assertEquals("Первый", config.title)
        assertTrue(config.apiUrl!!.endsWith("{{epg_id}}.json"))
        val sha = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(configBody.toByteArray())).toString(16).padStart(64)
        assertEquals(sha, resolver.configCheckSum)
    }

    @Test
    fun missingConfigIsNetworkError() {
        assertSame(ParserResult.NetworkError, runBlocking { parser.parse(url("/absent.json"), resolver) })
    }

    @Test
    fun brokenConfigIsParserError() {
        assertSame(ParserResult.ParserError, runBlocking { parser.parse(url("/broken.json"), resolver) })
    }

    @Test
    fun invalidUrlIsRejectedBeforeAnyRequest() {
        assertSame(ParserResult.IncorrectUrlError, runBlocking { parser.parse("not a url", resolver) })
        assertEquals("", resolver.configCheckSum)
    }

    @Test
    fun noFirstPlayTimeoutIsReadInMilliseconds() {
        val result = runBlocking { parser.parse(url("/timeout.json"), resolver) }

        assertEquals(7000, (result as ParserResult.Finish).config.result!!.config!!.errorIfNoFirstPlayOrAdAfterMsec)
    }
}
