package org.zalnerio.jsonrpc

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A JSON-RPC 2.0 endpoint on 127.0.0.1 that answers "da.timestamp.get" with a result computed from
 * the request, and any other method with an error member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JSONRPCHttpClientTest {

    private lateinit var server: HttpServer
    private val requests = mutableListOf<JSONObject>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/light/") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            requests += request
            val answer = JSONObject().put("jsonrpc", "2.0").put("id", request.get("id"))
            if (request.getString("method") == "da.timestamp.get") {
                answer.put("result", "ts-" + request.getJSONArray("params").length())
            } else {
                answer.put("error", JSONObject().put("code", -32601).put("message", "Method not found"))
            }
            val bytes = answer.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun client() = JSONRPCHttpClient.Builder()
        .serviceUri("http://127.0.0.1:${server.address.port}/light/")
        .connectionTimeout(2000)
        .callTimeout(2000)
        .build()

    @Test
    fun callStringPostsRequestAndReturnsResult() {
        val result = client().callString("da.timestamp.get")

        assertEquals("ts-0", result)
        assertEquals("2.0", requests.single().getString("jsonrpc"))
        assertEquals("da.timestamp.get", requests.single().getString("method"))
    }

    @Test
    fun errorMemberBecomesJsonRpcException() {
        try {
            client().callString("da.unknown")
            throw AssertionError("expected JSONRPCException")
        } catch (e: JSONRPCException) {
            assertTrue(e.message!!.contains("Method not found"))
        }
    }

    @Test
    fun arrayCallOnStringResultIsRejected() {
        try {
            client().callJSONArray("da.timestamp.get", 1, "x")
            throw AssertionError("expected JSONRPCException")
        } catch (e: JSONRPCException) {
            assertTrue(e.message!!.contains("no array"))
        }
    }
}
