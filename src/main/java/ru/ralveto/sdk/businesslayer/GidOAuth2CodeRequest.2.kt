package ru.ralveto.sdk.businesslayer

import java.io.IOException

import org.json.JSONException

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.GidAuthApi
import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Given code change
 *
 * @param code   authorization code
 * @param state  authorization state
 * @param redirectUri redirect uri, the config value is used when null
 * @param grantType the GrantType value specifies what kind of grant is being performed
 * @see [AbstractOAuth2CodeRequest]
 */
class GidOAuth2CodeRequest(
    code: String,
    state: String,
    private val redirectUri: String?,
    private val grantType: String,
) : AbstractOAuth2CodeRequest(code = code, state = state) {

    private val api: GidAuthApi by GidServiceLocator.inject()

    /**
     * Builds the token exchange form; the code verifier must come from the same cipher that
     * produced the challenge for this code, or the exchange fails.
     */
    override fun createParams() = mapOf(
        "code" to code,
        "state" to state,
        "code_verifier" to cipher.verifier(),
        "client_id" to config.clientId,
        "grant_type" to grantType,
        "redirect_uri" to (redirectUri ?: config.oauth2RedirectUri),
        "client_secret" to config.clientSecret
    )


    /**
     * Network and parse failures propagate to the caller rather than being caught here.
     */
    @Throws(IOException::class, JSONException::class)
    override fun executeCustomRequest(params: Map<String, String>): OpenAuthToken = api.oauth2Code(params)
}
