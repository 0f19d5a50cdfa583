/*
 * Awaits the tracking request through trackRequestSync inside the calling coroutine and turns the
 * outcome into a TrackingNetworkResult, so the caller gets a value instead of a log line.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.api.RetrofitLimitedRequestsClient
import ru.welsavia.channelone.tv1player.tracker.internal.api.ValvoroApiClient
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingNetworkResult
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder

/**
 * Performs the tracking request and wraps its outcome; any exception becomes a failed result.
 */
internal class ValvoroTrackingNetworkClientTrackEventSyncClosure2(
    private val userAgent: String,
    private val trackingHolder: ValvoroTrackingHolder
) : suspend (CoroutineScope) -> TrackingNetworkResult {

    override suspend fun invoke(scope: CoroutineScope): TrackingNetworkResult {
        return try {
            // Proxy creation sits inside the try, so a failure there also becomes a failed result.
            val apiClient = RetrofitLimitedRequestsClient.client.create(ValvoroApiClient::class.java)
            val response = apiClient.trackRequestSync(
                userAgent = userAgent,
                url = trackingHolder.trackingUrl
            )

            if (response.isSuccessful) {
                TrackingNetworkResult(success = true, e = null)
            } else {
                // A non-2xx reply is reported as a failure carrying a new exception with the code,
                // so a 503 reply gives the message "HTTP status code: 503".
                TrackingNetworkResult(
                    success = false,
                    e = Exception("HTTP status code: ${response.code()}")
                )
            }
        } catch (e: Exception) {
            // Any exception from the request is returned as a failed result instead of being
            // thrown to the caller.
            TrackingNetworkResult(success = false, e = e)
        }
    }
}
