package ru.ralveto.sdk.datalayer

import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.ralveto.sdk.exceptions.GidException
import ru.ralveto.sdk.objects.GidConfig
import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Converts between the SDK's objects and their wire or stored forms.
 */
internal class GidObjectFactory {

    /**
     * The stored config that GidContentProvider reads back on the next start; keys must match it.
     */
    fun createClientConfig(config: GidConfig): String = JSONObject().apply {
        put("clientId", config.clientId)
        put("secret", config.secret)
        put("baseUrl", config.baseUrl)
        put("backendBaseUrl", config.backendBaseUrl)
        put("goyaUrl", config.goyaUrl)
        put("scope", config.scope)
        put("deviceType", config.deviceType)
        put("anchorRedirectUri", config.anchorRedirectUri)
        put("oauth2RedirectUri", config.oauth2RedirectUri)
        put("logoutRedirectUri", config.logoutRedirectUri)
        put("anchorApps", JSONArray(config.anchorApps))
        put("clientSecret", config.clientSecret)
        put("cid", config.cid)
        put("sessionId", config.sessionId)
        put("appmetricaDeviceId", config.appmetricaDeviceId)
        put("productName", config.productName)
        put("customHeaders", JSONObject(config.customHeaders))
        put("backendPath", JSONObject().apply {
            put("authOtpPath", config.backendPath.authOtpPath)
            put("authCodePath", config.backendPath.authCodePath)
            put("oauth2CodePath", config.backendPath.oauth2CodePath)
            put("refreshPath", config.backendPath.refreshPath)
            put("revokePath", config.backendPath.revokePath)
        })
        put("antifraudUrl", config.antifraudUrl)
    }.toString()

    fun toFormString(params: Map<String, String>): String =
        params.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }

    /**
     * Parses an OAuth2 token response; the creation time is the local time of parsing, in seconds.
     */
    @Throws(JSONException::class)
    fun createOpenAuthToken(response: String): OpenAuthToken {
        val json = JSONObject(response)
        return OpenAuthToken(
            idToken = json.getString("id_token"),
            accessToken = json.getString("access_token"),
            tokenType = json.getString("token_type"),
            refreshToken = json.optString("refresh_token"),
            expiresIn = json.getLong("expires_in"),
            scope = json.optString("scope"),
            additionalData = json.optString("additional_data"),
            createdAt = System.currentTimeMillis() / 1000L
        )
    }

    /**
     * Reads the OAuth2 error fields ("error", "error_description") and the server's "errors"
     * object when the body is JSON.
     */
    fun createException(statusCode: Int, body: String): GidException {
        val json = try {
            JSONObject(body)
        } catch (e: JSONException) {
            return GidException(statusCode = statusCode, errorDescription = body.ifEmpty { "HTTP $statusCode" })
        }
        val errors = json.optJSONObject("errors")
        return GidException(
            statusCode = statusCode,
            error = json.optString("error"),
            errorDescription = json.optString("error_description").ifEmpty { "HTTP $statusCode" },
            errorsCode = errors?.optString("code").orEmpty(),
            errorsDescription = errors?.optString("description").orEmpty(),
            retryAfterSeconds = json.optInt("retry_after", -1),
            captchaId = json.optString("captcha_id"),
            captchaImage = json.optString("captcha_image"),
        )
    }

    companion object {
        /**
         * A missing key gives an empty list.
         */
        fun stringList(key: String, json: JSONObject): ArrayList<String> {
            val result = ArrayList<String>()
            val array = json.optJSONArray(key) ?: return result
            for (i in 0 until array.length()) {
                result.add(array.getString(i))
            }
            return result
        }
    }
}
