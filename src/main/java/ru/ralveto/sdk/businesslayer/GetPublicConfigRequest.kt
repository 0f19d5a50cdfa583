/*
 * Follows the same flow as the full config request, but against the public config endpoint. It
 * reads the server config for the client id, lets the "enable_kfp" and "trackers" preferences
 * override it, and stores the result in GidClientConfigProvider.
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

internal class GetPublicConfigRequest : AbstractRequest<GidClientConfig>() {


    @Throws(IOException::class, JSONException::class)
    override fun execute(): GidClientConfig {

        // The server values are the fallback: a stored "trackers" string such as "a, b" becomes
        // ["a", "b"], while an absent key keeps config.trackers.
        val config = api.publicConfig(
            mapOf("client_id" to AbstractRequest.config.clientId)
        )


        // Locally stored overrides take precedence over the server values
        return GidClientConfig(
            enableKfp = preferences.getBoolean("enable_kfp", config.enableKfp),
            trackers = preferences.getString("trackers", null)?.split(",")?.map { tracker -> tracker.trim() } ?: config.trackers,
            externalId = config.externalId
        ).also {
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
