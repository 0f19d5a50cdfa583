/*
 * Exchanges the code by sending the parameter map to GidAuthApi.oauth2Code, while the inherited
 * execute does the state check and stores the account.
 */
package ru.ralveto.sdk.businesslayer

import java.io.IOException

import org.json.JSONException

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.GidAuthApi
import ru.ralveto.sdk.objects.OpenAuthToken

class GidOAuth2CodeRequest (
    code: String,
    state: String,
    private val redirectUri: String?,
    private val grantType: String
): AbstractOAuth2CodeRequest(code, state) {
    private val api: GidAuthApi by lazy {
        GidServiceLocator.inject(GidAuthApi::class.java)
    }

    @Throws(IOException::class, JSONException::class)
    override fun executeCustomRequest(params: Map<String, String>) : OpenAuthToken {
        return api.oauth2Code(
            params
        )
    }

    override fun createParams(): Map<String, String> {
        // LinkedHashMap keeps the insertion order below, so the parameters are iterated in this
        // order.
        val params: MutableMap<String, String> = LinkedHashMap()

        params["code"] = code
        params["state"] = state
        // Under PKCE, this verifier must match the challenge that was sent when the code was
        // requested.
        params["code_verifier"] = cipher.verifier()
        params["client_id"] = config.clientId
        params["grant_type"] = grantType
        // A null redirectUri falls back to config.oauth2RedirectUri.
        params["redirect_uri"] = redirectUri ?: config.oauth2RedirectUri
        params["client_secret"] = config.clientSecret

        return params
    }
}
