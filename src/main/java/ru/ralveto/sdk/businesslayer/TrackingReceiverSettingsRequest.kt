/*
 * Fetches a project's settings JSON over HTTPS and returns the apiHost string found under
 * integrations, then Segment.io. The host comes from config.trackingReceiverUrl and the key from
 * the writeKey given at construction.
 */
package ru.ralveto.sdk.businesslayer

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject

class TrackingReceiverSettingsRequest(private val writeKey: String) :
    AbstractRequest<String>() {

    private fun getSettings(
        cdnHost: String,
        writeKey: String
    ): JSONObject {
        val url: URL
        try {
            url = URL("https://$cdnHost/projects/$writeKey/settings")
        } catch (e: MalformedURLException) {
            throw IOException("Attempted to use malformed url: https://$cdnHost/projects/$writeKey/settings", e)
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 201000
        connection.doInput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        // Any failure while reading the status, such as a timeout or refused connection, is
        // rethrown as IOException carrying only the message.
        val responseCode = try {
            connection.responseCode
        } catch (e: Exception) {
            throw IOException("Failed to get response code, $e")
        }
        // Only 200 counts as success, so any other code, including other 2xx codes, ends in
        // IOException.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect()
            throw IOException("HTTP $responseCode: ${connection.responseMessage}")
        }
        val inputStream = connection.inputStream
        // A null stream gives an empty body, which JSONObject rejects with JSONException.
        val body = inputStream?.let { stream ->
            stream.bufferedReader().use { reader -> reader.readText() }
        } ?: ""
        return JSONObject(body)
    }

    // Returns the Segment.io API host from the project's settings.
    override fun execute(): String {
        // Each lookup throws JSONException if its key is missing or holds the wrong type.
        return getSettings(config.trackingReceiverUrl, writeKey)
            .getJSONObject("integrations")
            .getJSONObject("Segment.io")
            .getString("apiHost")
    }
}
