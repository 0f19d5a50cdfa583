package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import ru.valvoro.models.ErrorTracking

/**
 * Sends VAST tracking, error and click URLs with a GET request and reports each result to the
 * listener: a response code from 400 up, or a failed request, is an error.
 */
internal object TrackingManager {

    suspend fun track(url: Uri, client: OkHttpClient, trackingEvents: IAdTrackingEvents.onTrackingFailedListener) =
        send(url, client, trackingEvents)

    suspend fun error(url: Uri, client: OkHttpClient, trackingEvents: IAdTrackingEvents.onTrackingFailedListener) =
        send(url, client, trackingEvents)

    suspend fun click(url: Uri, client: OkHttpClient, trackingEvents: IAdTrackingEvents.onTrackingFailedListener) =
        send(url, client, trackingEvents)

    private suspend fun send(url: Uri, client: OkHttpClient, trackingEvents: IAdTrackingEvents.onTrackingFailedListener) {
        val link = url.toString()
        if (url == Uri.EMPTY || link.isEmpty()) return
        withContext(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(link).build()).execute().use { response ->
                    if (response.code >= 400) {
                        trackingEvents.onTrackError(link, ErrorTracking.RequestErrorOrTimeout())
                    } else {
                        trackingEvents.onTrackSuccess(link)
                    }
                }
            } catch (e: Exception) {
                trackingEvents.onTrackError(link, ErrorTracking.RequestErrorOrTimeout())
            }
        }
    }
}
