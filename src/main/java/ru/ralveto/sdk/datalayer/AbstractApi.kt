package ru.ralveto.sdk.datalayer

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import ru.ralveto.sdk.objects.GidConfig

/**
 * Base of the SDK's HTTP clients: builds connections against baseUrl() and reads their answers.
 */
internal abstract class AbstractApi {

    protected val config: GidConfig
        get() = GidConfigProvider.getConfig()

    protected val factory: GidObjectFactory by lazy { GidObjectFactory() }

    abstract fun baseUrl(): String

    /**
     * Params, when present, are sent as the URL query.
     */
    fun createConnection(path: String, params: Map<String, String> = emptyMap()): HttpURLConnection {
        val query = if (params.isEmpty()) "" else "?" + factory.toFormString(params)
        val connection = URL(baseUrl().trimEnd('/') + path + query).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        connection.doInput = true
        return connection
    }

    fun addHeaders(connection: HttpURLConnection, headers: Map<String, String>) {
        for ((name, value) in headers) {
            connection.setRequestProperty(name, value)
        }
    }

    @Throws(IOException::class)
    fun checkResponse(connection: HttpURLConnection) = connection.checkResponse()

    /**
     * A status outside 2xx becomes a GidException carrying the server's error fields.
     */
    @Throws(IOException::class)
    @JvmName("checkConnectionResponse")
    fun HttpURLConnection.checkResponse() {
        val code = responseCode
        if (code !in 200..299) {
            val body = errorStream?.downloadBody().orEmpty()
            throw factory.createException(code, body)
        }
    }

    @Throws(IOException::class)
    fun downloadBody(stream: InputStream): String = stream.downloadBody()

    @Throws(IOException::class)
    @JvmName("readBody")
    fun InputStream.downloadBody(): String = bufferedReader(Charsets.UTF_8).use { it.readText() }

    @Throws(IOException::class)
    fun HttpURLConnection.post(contentType: String, body: String) {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", contentType)
        outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
    }

    companion object {
        const val APPLICATION_FORM = "application/x-www-form-urlencoded"
        const val APPLICATION_JSON = "application/json; charset=UTF-8"
        private const val TIMEOUT_MILLIS = 30_000
    }
}
