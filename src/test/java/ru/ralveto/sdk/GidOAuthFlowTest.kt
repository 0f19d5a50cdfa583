package ru.ralveto.sdk

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ralveto.sdk.businesslayer.GidOAuth2CodeRequest
import ru.ralveto.sdk.businesslayer.UriFactory
import ru.ralveto.sdk.datalayer.AccountStorageController
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.exceptions.GidException
import ru.ralveto.sdk.exceptions.GidExceptionMessageMatcher
import ru.ralveto.sdk.objects.GidConfig

/**
 * The sign-in kit's code flow against a stand-in authorization server on 127.0.0.1: the server
 * issues a code for the state and PKCE challenge of the authorization request, and hands out a
 * token only for that code with the matching verifier.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GidOAuthFlowTest {

    private lateinit var server: HttpServer
    private lateinit var context: Context
    private lateinit var config: GidConfig

    /** code -> S256 challenge it was issued for */
    private val issuedCodes = ConcurrentHashMap<String, String>()
    private val tokenRequests = ConcurrentHashMap<String, String>()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/oauth2/token") { exchange -> token(exchange) }
        server.createContext("/oauth2/userinfo") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            if (auth == "Bearer access-for-code-1") {
                respond(exchange, 200, """{"sub":"user-1","phone":"8 (912) 345-67-89"}""")
            } else {
                respond(exchange, 401, """{"error":"not_authenticated"}""")
            }
        }
        server.start()
        val baseUrl = "http://127.0.0.1:${server.address.port}"
        context = RuntimeEnvironment.getApplication()
        config = GidConfig(
            clientId = "tv-client",
            secret = "client-secret",
            baseUrl = baseUrl,
            backendBaseUrl = baseUrl,
            scope = "openid phone",
            deviceType = "android",
            oauth2RedirectUri = "/callback",
        )
        GidServiceLocator.reset(context, config)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun token(exchange: HttpExchange) {
        val form = exchange.requestBody.readBytes().decodeToString().split('&').associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        tokenRequests.putAll(form)
        val challenge = issuedCodes[form["code"]]
        val verifier = form["code_verifier"].orEmpty()
        val verifierChallenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        if (challenge == null || challenge != verifierChallenge || form["grant_type"] != "authorization_code") {
            respond(exchange, 400, """{"error":"invalid_grant","error_description":"code or verifier rejected"}""")
            return
        }
        respond(
            exchange, 200,
            """{"id_token":"id-1","access_token":"access-for-${form["code"]}","token_type":"bearer",""" +
                """"refresh_token":"refresh-1","expires_in":3600,"scope":"openid phone"}"""
        )
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The stand-in server's sign-in page: issues [code] for the request's challenge. */
    private fun signIn(authorizationUri: android.net.Uri, code: String): String {
        issuedCodes[code] = authorizationUri.getQueryParameter("code_challenge")!!
        return authorizationUri.getQueryParameter("state")!!
    }

    @Test
    fun authorizationRequestIsBuiltAndItsCodeExchangedForToken() {
        val uri = UriFactory().createLoginUri(null, "q-1")

        assertEquals("/oauth2/authorize", uri.path)
        assertEquals("code", uri.getQueryParameter("response_type"))
        assertEquals("tv-client", uri.getQueryParameter("client_id"))
        assertEquals("/callback", uri.getQueryParameter("redirect_uri"))
        assertEquals("openid phone", uri.getQueryParameter("scope"))
        assertEquals("S256", uri.getQueryParameter("code_challenge_method"))
        assertEquals("q-1", uri.getQueryParameter("quuid"))

        val state = signIn(uri, "code-1")
        val account = GidOAuth2CodeRequest("code-1", state, null, "authorization_code").execute()

        assertEquals("+79123456789", account.name)
        assertEquals("access-for-code-1", account.token.accessToken)
        assertEquals("public", account.token.authType)
        assertEquals("tv-client", tokenRequests["client_id"])
        assertEquals("/callback", tokenRequests["redirect_uri"])
        val stored = GidServiceLocator.inject(IAccountStorage::class.java)
        assertTrue(stored is AccountStorageController)
        assertEquals("access-for-code-1", stored.getToken("+79123456789")?.accessToken)
        // The kit keeps its preferences for the whole process, so other sign-ins may be listed too.
        assertTrue("+79123456789" in stored.getAccounts().map { it.name })
    }

    @Test
    fun eachAuthorizationRequestHasItsOwnStateAndChallenge() {
        val first = UriFactory().createLoginUri(null, null)
        val second = UriFactory().createLoginUri(null, null)

        assertNotEquals(first.getQueryParameter("state"), second.getQueryParameter("state"))
        assertNotEquals(first.getQueryParameter("code_challenge"), second.getQueryParameter("code_challenge"))
        assertEquals(null, second.getQueryParameter("quuid"))
    }

    @Test
    fun stateNotFromTheLastRequestIsRefusedBeforeAnyExchange() {
        val uri = UriFactory().createLoginUri(null, null)
        signIn(uri, "code-2")

        try {
            GidOAuth2CodeRequest("code-2", "forged-state", null, "authorization_code").execute()
            fail("state mismatch accepted")
        } catch (e: IllegalStateException) {
            assertNotNull(e.message)
        }
        assertTrue(tokenRequests.isEmpty())
    }

    @Test
    fun codeFromAnEarlierRequestFailsWithTheServersError() {
        val old = UriFactory().createLoginUri(null, null)
        signIn(old, "code-3")
        // A newer request replaces the verifier, so the earlier code no longer matches it.
        val state = UriFactory().createLoginUri(null, null).getQueryParameter("state")!!

        try {
            GidOAuth2CodeRequest("code-3", state, null, "authorization_code").execute()
            fail("stale code exchanged")
        } catch (e: GidException) {
            assertEquals(400, e.statusCode)
            assertEquals("invalid_grant", e.error)
            assertEquals("code or verifier rejected", e.errorDescription)
        }
        val matcher = GidExceptionMessageMatcher(context)
        assertEquals(context.getString(tv.beltenia.app.R.string.gid_error_invalid_grant), matcher.getMessage("invalid_grant"))
        assertEquals(context.getString(tv.beltenia.app.R.string.gid_error_fallback_message), matcher.getMessage("no-such-code"))
    }

    @Test
    fun unknownCodeIsRejected() {
        val state = UriFactory().createLoginUri(null, null).getQueryParameter("state")!!

        try {
            GidOAuth2CodeRequest("never-issued", state, null, "authorization_code").execute()
            fail("unknown code exchanged")
        } catch (e: GidException) {
            assertEquals("invalid_grant", e.error)
        }
    }
}
