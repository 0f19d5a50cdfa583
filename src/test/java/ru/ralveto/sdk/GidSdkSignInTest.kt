package ru.ralveto.sdk

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.ralveto.sdk.businesslayer.UriFactory
import ru.ralveto.sdk.datalayer.GidClientConfigProvider
import ru.ralveto.sdk.datalayer.trackers.GoyaTracker
import ru.ralveto.sdk.datalayer.trackers.TrackEventManager
import ru.ralveto.sdk.objects.GidAccount
import ru.ralveto.sdk.objects.GidConfig
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity

/**
 * The kit started as the app starts it (GidSdk.initializeInternal), then the sign-in redirect
 * handled by GidInternalAuthActivity, against a stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GidSdkSignInTest {

    private lateinit var server: HttpServer
    private lateinit var config: GidConfig
    private val configRequests = AtomicInteger()
    private val goyaEvents = AtomicInteger()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/public/config") { exchange ->
            configRequests.incrementAndGet()
            val clientId = exchange.requestURI.query
            if (clientId == "client_id=tv-client") {
                respond(exchange, 200, """{"enable_kfp":false,"trackers":["goya"],"external_id":"ext-1"}""")
            } else {
                respond(exchange, 400, """{"error":"invalid_client"}""")
            }
        }
        server.createContext("/goya") { exchange ->
            goyaEvents.incrementAndGet()
            respond(exchange, 204, "")
        }
        server.createContext("/oauth2/token") { exchange ->
            respond(
                exchange, 200,
                """{"id_token":"id-2","access_token":"access-2","token_type":"bearer",""" +
                    """"refresh_token":"refresh-2","expires_in":3600,"scope":"openid"}"""
            )
        }
        server.createContext("/oauth2/userinfo") { exchange ->
            respond(exchange, 200, """{"sub":"user-2","phone":"+7 900 000-00-02"}""")
        }
        server.start()
        val baseUrl = "http://127.0.0.1:${server.address.port}"
        config = GidConfig(
            clientId = "tv-client",
            baseUrl = baseUrl,
            backendBaseUrl = baseUrl,
            goyaUrl = "$baseUrl/goya",
            scope = "openid",
            deviceType = "android-tv",
            oauth2RedirectUri = "/callback",
            sentryCapturingEnabled = false,
        )
        // Each test stands for a fresh process start of the kit, so no trackers of an earlier test
        // stand for this start's config response.
        GidSdk.isInitialized = false
        TrackEventManager.trackers.clear()
        GidSdk.initializeInternal(RuntimeEnvironment.getApplication(), config)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startFetchesTheClientConfigAndSetsUpItsTrackers() {
        awaitMain { TrackEventManager.trackers.isNotEmpty() }

        assertEquals(1, configRequests.get())
        assertEquals(listOf("goya"), GidClientConfigProvider.config.trackers)
        assertEquals("ext-1", GidClientConfigProvider.config.externalId)
        assertTrue(TrackEventManager.trackers.single() is GoyaTracker)
        assertTrue(GidSdk.preferences.getString("gid_config", null)!!.contains("\"clientId\":\"tv-client\""))
    }

    @Test
    fun startRetriedAfterAnInvalidUrlSetsTheKitUp() {
        awaitMain { TrackEventManager.trackers.isNotEmpty() }
        GidSdk.isInitialized = false
        GidSdk.provider = null
        try {
            GidSdk.initializeInternal(RuntimeEnvironment.getApplication(), config.copy(baseUrl = "127.0.0.1"))
        } catch (expected: IllegalStateException) {
        }

        GidSdk.initializeInternal(RuntimeEnvironment.getApplication(), config)

        assertNotNull(GidSdk.provider)
        val deadline = System.currentTimeMillis() + 5_000
        while (configRequests.get() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(2, configRequests.get())
    }

    @Test
    fun redirectWithCodeSignsInAndReportsTheAccount() {
        awaitMain { TrackEventManager.trackers.isNotEmpty() }
        val state = UriFactory().createLoginUri(null, null).getQueryParameter("state")
        var result: GidAccount? = null
        var failure: Throwable? = null
        var calls = 0
        GidInternalAuthActivity.requestTokenCallback = { account, error ->
            calls++
            result = account
            failure = error
        }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("beltenia://callback?code=code-9&state=$state"))

        val controller = Robolectric.buildActivity(GidInternalAuthActivity::class.java, redirect).create()
        awaitMain { calls > 0 }

        assertNull(failure)
        assertEquals("+79000000002", result!!.name)
        assertEquals("access-2", result!!.token.accessToken)
        assertTrue(controller.get().isFinishing)
        // the sign-in is reported to the configured tracker
        val deadline = System.currentTimeMillis() + 5_000
        while (goyaEvents.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(1, goyaEvents.get())
    }

    @Test
    fun redirectCarryingAnErrorEndsTheSignInWithThatError() {
        var failure: Throwable? = null
        var calls = 0
        GidInternalAuthActivity.requestTokenCallback = { _, error ->
            calls++
            failure = error
        }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("beltenia://callback?error=access_denied"))
        val controller = Robolectric.buildActivity(GidInternalAuthActivity::class.java, redirect).create()
        controller.newIntent(redirect)

        assertEquals(1, calls)
        assertEquals("access_denied", failure!!.message)
    }

    @Test
    fun redirectCarryingAnErrorThatStartsTheScreenEndsTheSignIn() {
        var failure: Throwable? = null
        var calls = 0
        GidInternalAuthActivity.requestTokenCallback = { _, error ->
            calls++
            failure = error
        }
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("beltenia://callback?error=access_denied"))
        val controller = Robolectric.buildActivity(GidInternalAuthActivity::class.java, redirect).create()

        assertEquals(1, calls)
        assertEquals("access_denied", failure!!.message)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertTrue(controller.get().isFinishing)
    }
}
