package ru.ralveto.sdk.datalayer.trackers

import android.content.Context
import android.util.Base64
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.businesslayer.AbstractRequest
import ru.ralveto.sdk.businesslayer.TrackingReceiverSettingsRequest
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig

/**
 * Sends auth events to the tracking receiver whose API host the project settings name.
 */
internal class TrackingReceiver(
    private val context: Context,
    private val config: GidConfig
) : ITracker {

    @Volatile
    private var apiHost: String? = null

    override fun track(screenName: String, eventLabel: String) {
        val host = apiHost
        if (host != null) {
            send(host, screenName, eventLabel)
            return
        }
        GidSdk.execute(TrackingReceiverSettingsRequest(config.writeKey)) { loadedHost, error ->
            if (loadedHost != null) {
                apiHost = loadedHost
                send(loadedHost, screenName, eventLabel)
            } else if (error != null) {
                GidLogger.e("Tracking receiver settings not loaded", error)
            }
        }
    }

    private fun send(host: String, screenName: String, eventLabel: String) {
        GidSdk.execute(TrackRequest(host, screenName, eventLabel)) { _, error ->
            if (error != null) GidLogger.e("Tracking receiver event not sent", error)
        }
    }

    private inner class TrackRequest(
        private val host: String,
        private val screenName: String,
        private val eventLabel: String
    ) : AbstractRequest<Unit>() {
        override fun execute() {
            val body = JSONObject().apply {
                put("event", eventLabel)
                put("anonymousId", config.appmetricaDeviceId)
                put("properties", JSONObject().put("screen_name", screenName).put("app", context.packageName))
            }.toString()
            val connection = URL("https://$host/v1/track").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val auth = Base64.encodeToString("${config.writeKey}:".toByteArray(), Base64.NO_WRAP)
            connection.setRequestProperty("Authorization", "Basic $auth")
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            connection.disconnect()
            if (code !in 200..299) throw java.io.IOException("HTTP $code")
        }
    }
}
