package ru.ralveto.sdk.datalayer

import android.util.Base64
import org.json.JSONObject

/**
 * Reads the claims of an id token (JWT); the signature is not checked here.
 */
internal class TokenParser {

    data class ParsedToken(val id: String?, val phone: String?)

    /**
     * Returns null for a token that is not a JWT or whose payload is not JSON.
     */
    fun parseToken(idToken: String): ParsedToken? = try {
        val payload = idToken.split('.')[1]
        val json = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        ParsedToken(json.optString("sub").ifEmpty { null }, json.optString("phone").ifEmpty { null })
    } catch (e: Exception) {
        null
    }
}
