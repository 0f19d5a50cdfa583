package nsk.ads.sdk.testutil

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small ad server on 127.0.0.1 for the tests: serves fixed answers by path and records every
 * request path (with its query) it receives.
 */
class LocalAdServer : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests: MutableList<String> = CopyOnWriteArrayList()

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(exchange.requestURI.toString())
            val answer = answers[path]
            val code = answer?.first ?: 404
            val body = (answer?.second ?: "not found").toByteArray()
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    private val answers = java.util.concurrent.ConcurrentHashMap<String, Pair<Int, String>>()

    fun answer(path: String, code: Int, body: String) {
        answers[path] = code to body
    }

    fun url(path: String): String = "http://127.0.0.1:${server.address.port}$path"

    private var closed = false

    override fun close() {
        if (!closed) {
            closed = true
            server.stop(0)
        }
    }
}
