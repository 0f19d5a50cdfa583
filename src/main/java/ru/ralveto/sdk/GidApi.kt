/*
 * Implements the GID HTTP calls on top of AbstractApi. Each method resolves its endpoint through
 * the injected IPathProvider, opens a connection and checks the response. It then downloads the
 * body and maps the JSON into an SDK object. The path provider is looked up in GidServiceLocator
 * lazily, on the first request, so the locator must hold an IPathProvider by then. Required fields
 * are read with getString or getBoolean and throw JSONException when absent, while optional ones
 * use optString or optBoolean and fall back to an empty string or false.
 */
package ru.ralveto.sdk

import java.io.IOException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import ru.ralveto.sdk.datalayer.AbstractApi
import ru.ralveto.sdk.datalayer.GidObjectFactory
import ru.ralveto.sdk.datalayer.GidPath
import ru.ralveto.sdk.datalayer.GidStorage
import ru.ralveto.sdk.datalayer.IGidApi
import ru.ralveto.sdk.datalayer.IPathProvider
import ru.ralveto.sdk.objects.GidClientConfig
import ru.ralveto.sdk.objects.OpenAuthToken
import ru.ralveto.sdk.objects.UserInfo

/**
 * GidApi.kt - объект для общения с API GID.
 */
internal open class GidApi : AbstractApi(), IGidApi {
    /**
     * Resolved once, on first access, and reused by every request; the cast throws
     * ClassCastException if the locator returns another type.
     */
    private val pathProvider: IPathProvider by lazy {
        GidServiceLocator.inject(IPathProvider::class.java) as IPathProvider
    }

    private val _storage: GidStorage? by lazy {
        GidServiceLocator.inject(GidStorage::class.java) as GidStorage
    }

    override fun baseUrl(): String = config.baseUrl

    /**
     * Метод, возвращающий конфиг с сервера
     *
     * @throws IOException
     * @throws JSONException
     *
     * @return конфиг
     */
    @Throws(IOException::class, JSONException::class)
    final override fun config(params: Map<String, String>): GidClientConfig {
        val connection = createConnection(pathProvider.getPath(GidPath.REQUEST_CONFIG), params)
        // The response is checked before anything is read, so the body is parsed only once
        // checkResponse has returned normally.
        checkResponse(connection)
        val body = downloadBody(connection.inputStream)
        val json = JSONObject(body)
        // enable_kfp and state are mandatory and throw JSONException when missing or of the wrong
        // type, whereas a missing google_recaptcha gives an empty string and a missing goya gives
        // false.
        val enabledKfp = json.getBoolean("enable_kfp")
        val captchaApiKey = json.optString("google_recaptcha")
        val gidServerURL = json.getString("state")
        return GidClientConfig(enabledKfp, captchaApiKey, gidServerURL, json.optBoolean("goya", false))
    }

    /**
     * Метод, возвращающий конфиг с сервера
     *
     * @throws IOException
     * @throws JSONException
     *
     * @return конфиг
     */
    @Throws(IOException::class, JSONException::class)
    final override fun publicConfig(params: Map<String, String>): GidClientConfig {
        val connection = createConnection(pathProvider.getPath(GidPath.REQUEST_PUBLIC_CONFIG), params)
        checkResponse(connection)
        val body = downloadBody(connection.inputStream)
        val json = JSONObject(body)
        val enabledKfp = json.getBoolean("enable_kfp")
        // Only enableKfp, trackers and externalId are passed, so every other GidClientConfig field
        // keeps its constructor default.
        val trackers = GidObjectFactory.stringList("trackers", json)
        var externalId: String? = json.optString("external_id")
        // A missing key gives an empty string from optString, and the literal text null is also
        // treated as absent, so both end up as a Kotlin null.
        if (externalId == "null" || externalId == "") externalId = null
        return GidClientConfig(
            enableKfp = enabledKfp,
            trackers = trackers,
            externalId = externalId
        )
    }

    /**
     * Метод. Запрашивает информацию о пользователе по данному токену.
     *
     * @param token токен из которого нужно достать информацию
     *
     * @throws IOException
     * @throws JSONException
     *
     * @return информация о пользователе
     */
    @Throws(IOException::class, JSONException::class)
    final override fun requestUserInfo(token: OpenAuthToken): UserInfo {
        // No query parameters are sent; the user is identified only by the Authorization header
        // added below.
        val connection = createConnection(pathProvider.getPath(GidPath.REQUEST_USER_INFO))
        // Capitalises the first letter of the token type in the default locale, so bearer becomes
        // Bearer; an already capitalised or empty type stays unchanged.
        val tokenType = token.tokenType.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }
        // The header value is the type and the access token joined by one space, so Bearer with
        // abc123 gives Bearer abc123.
        val headers = mutableMapOf("Authorization" to "${tokenType} ${token.accessToken}")
        // Headers go on before checkResponse and the body read, because a URL connection's request
        // properties cannot be changed once it has connected.
        addHeaders(connection, headers)
        checkResponse(connection)
        val body = downloadBody(connection.inputStream)

        val json = JSONObject(body)
        // sub is the only mandatory field. Every other string falls back to empty and the booleans
        // to false, so a sparse response still yields a UserInfo.
        val sub = json.getString("sub")
        val firstName = json.optString("first_name")
        val lastName = json.optString("last_name")
        val patronymic = json.optString("patronymic")
        val nickname = json.optString("nickname")
        val phone = json.optString("phone")
        val email = json.optString("email")
        val gender = json.optString("gender")
        val city = json.optString("city")
        val birthdate = json.optString("birthdate")
        val age = json.optString("age")
        val emailConfirmed = json.optBoolean("email_confirmed", false)
        val emailsConfirmed = GidObjectFactory.stringList("emails_confirmed", json)
        val emailUnconfirmed = json.optBoolean("email_unconfirmed", false)
        val updatedAt = json.optString("updated_at")
        return UserInfo(
            sub,
            firstName = firstName,
            lastName = lastName,
            nickname = nickname,
            patronymic = patronymic,
            phone = phone,
            email = email,
            gender = gender,
            city = city,
            birthdate = birthdate,
            age = age,
            emailConfirmed = emailConfirmed,
            emailsConfirmed = emailsConfirmed,
            emailUnconfirmed = emailUnconfirmed,
            updatedAt = updatedAt
        )
    }
}
