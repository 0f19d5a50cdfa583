package ru.ralveto.sdk.businesslayer

import android.net.Uri
import java.util.UUID
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.datalayer.GidCipher

/**
 * Builds the OAuth2 authorization request. The state it sends is saved under "state" in the
 * GidState preferences, where the code request checks it; the PKCE verifier is kept by GidCipher.
 */
class UriFactory {

    private val cipher: GidCipher by lazy { GidServiceLocator.inject(GidCipher::class.java) }

    fun createLoginUri(oauth2RedirectUri: String?, quuid: String?): Uri {
        val config = AbstractRequest.config
        val state = UUID.randomUUID().toString()
        PrefsFactory.getOrCreate("GidState").edit().putString("state", state).commit()
        val builder = Uri.parse(config.baseUrl.trimEnd('/') + "/oauth2/authorize").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", config.clientId)
            .appendQueryParameter("redirect_uri", oauth2RedirectUri ?: config.oauth2RedirectUri)
            .appendQueryParameter("scope", config.scope)
            .appendQueryParameter("state", state)
            .appendQueryParameter("code_challenge", cipher.newChallenge())
            .appendQueryParameter("code_challenge_method", "S256")
        quuid?.let { builder.appendQueryParameter("quuid", it) }
        return builder.build()
    }
}
