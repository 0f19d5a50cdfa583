/*
 * Provides the backend auth API on top of AbstractApi, with baseUrl read from config; the OAuth2
 * code exchange form-encodes the parameters, posts them to the token path and builds a token from
 * the downloaded body.
 */
package ru.ralveto.sdk.datalayer

import java.io.IOException

import org.json.JSONException

import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Backend Auth API
 *
 * @see [AbstractApi]
 * @see [IBackendApi]
 */
internal open class GidAuthApi : AbstractApi(), IBackendApi {

    override fun baseUrl(): String = config.baseUrl


    @Throws(IOException::class, JSONException::class)
    override fun oauth2Code(params: Map<String, String>): OpenAuthToken {
        val body = factory.toFormString(params)
        val connection = createConnection("/oauth2/token")
        connection.post(APPLICATION_FORM, body)
        // The status is checked before the body is downloaded and parsed.
        connection.checkResponse()
        val response = connection.inputStream.downloadBody()
        return factory.createOpenAuthToken(response)
    }

    companion object
}
