/*
 * Fetches the client configuration from the server for the configured client id and lets values
 * stored under fixed keys in the "GidSdkPreferences" preferences replace some of its fields. It
 * then publishes the merged result to GidClientConfigProvider and returns it. The preferences and
 * the API are resolved lazily, on the first call to execute.
 */
package ru.ralveto.sdk.businesslayer

import android.content.SharedPreferences
import java.io.IOException
import org.json.JSONException
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.datalayer.GidClientConfigProvider
import ru.ralveto.sdk.datalayer.IGidApi
import ru.ralveto.sdk.objects.GidClientConfig

internal class GetConfigRequest : AbstractRequest<GidClientConfig>() {
    @Throws(IOException::class, JSONException::class)
    override fun execute(): GidClientConfig {
        // An IOException or JSONException from this call propagates to the caller, so nothing is
        // built or published.
        val config = api.config(
            mapOf("client_id" to AbstractRequest.config.clientId)
        )

        // Locally stored overrides take precedence over the server values
        return GidClientConfig(
            enableKfp = preferences.getBoolean("enable_kfp", config.enableKfp),
            googleRecaptcha = preferences.getString("google_recaptcha", config.googleRecaptcha)
                ?: config.googleRecaptcha,
            state = config.state,
            goya = preferences.getBoolean("enable_goya_key", config.goya),
            consentScopes = config.consentScopes
        ).also {
            // Each successful execute overwrites the config held by GidClientConfigProvider.
            GidClientConfigProvider.config = it
        }
    }

    private val preferences: SharedPreferences by lazy {
        PrefsFactory.getOrCreate("GidSdkPreferences")
    }

    private val api: IGidApi by lazy {
        GidServiceLocator.inject()

    }
}
