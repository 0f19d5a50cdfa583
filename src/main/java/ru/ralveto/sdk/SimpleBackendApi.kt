/*
 * Exchanges OAuth2 parameters for tokens at the backend. The parameter map is serialized as a JSON
 * object and POSTed to the path from IPathProvider, using the connection and custom headers that
 * AbstractApi supplies. The response is checked, then its JSON body is mapped into an
 * OpenAuthToken. baseUrl points the shared API plumbing at the configured backend base URL.
 */
package ru.ralveto.sdk

import java.io.BufferedWriter
import java.io.OutputStreamWriter
import org.json.JSONObject
import ru.ralveto.sdk.datalayer.AbstractApi
import ru.ralveto.sdk.datalayer.IBackendApi
import ru.ralveto.sdk.datalayer.IPathProvider
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.OpenAuthToken

internal class SimpleBackendApi : AbstractApi(), IBackendApi {

    init {
        GidServiceLocator.implementations
    }

    private val pathProvider by lazy { GidServiceLocator.inject(IPathProvider::class.java) }

    override fun baseUrl(): String = config.backendBaseUrl

    override fun oauth2Code(params: Map<String, String>): OpenAuthToken {
        val jobject = JSONObject()
        // Each map entry becomes one JSON string field, so {"code": "x"} is sent as {"code":"x"}.
        for (key in params.keys) {
            jobject.put(key, params[key])
        }
        val data = jobject.toString()
        val url = createConnection(pathProvider.getPath())
        addHeaders(url, config.customHeaders)
        url.requestMethod = "POST"
        url.doOutput = true
        url.setRequestProperty("Content-Type", "application/json; charset=UTF-8")

        // The nested use blocks close the writer chain and the output stream even if the write
        // fails, and flush pushes the buffered JSON out before closing.
        url.outputStream.use { outputStream ->
            OutputStreamWriter(outputStream, "UTF-8").use { outputStreamWriter ->
                BufferedWriter(outputStreamWriter).use { bufferedWriter ->
                    bufferedWriter.write(data)
                    bufferedWriter.flush()
                }
            }
        }

        // Only the parameter names are logged, the values may hold credentials
        GidLogger.d("connection body keys ${params.keys}")
        // The response status is checked before the body stream is opened.
        checkResponse(url)

        url.inputStream.use { inputStream ->
            val body = inputStream.downloadBody()

            val json = JSONObject(body)
            // getString and getLong throw when id_token, access_token, token_type, expires_in or
            // scope is absent, while optString gives an empty string for a missing refresh_token
            // or additional_data. createdAt is whole seconds, for example 5_500 ms becomes 5.
            return OpenAuthToken(
                idToken = json.getString("id_token"),
                accessToken = json.getString("access_token"),
                tokenType = json.getString("token_type"),
                refreshToken = json.optString("refresh_token"),
                expiresIn = json.getLong("expires_in"),
                scope = json.getString("scope"),
                additionalData = json.optString("additional_data"),
                createdAt = System.currentTimeMillis() / 1000L
            )
        }
    }
}
