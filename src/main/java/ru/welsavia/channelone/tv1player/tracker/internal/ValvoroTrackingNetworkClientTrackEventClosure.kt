/*
 * Sends one tracking request to the holder's tracking URL with the given user agent, using an API
 * proxy built from the shared limited-requests Retrofit client. The call is enqueued, so invoke
 * returns at once and the outcome arrives later in the callback, where every case is only written
 * to the log.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.welsavia.channelone.tv1player.api.RetrofitLimitedRequestsClient
import ru.welsavia.channelone.tv1player.tracker.internal.api.ValvoroApiClient
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Enqueues an asynchronous tracking request; the result is only logged.
 */
internal class ValvoroTrackingNetworkClientTrackEventClosure(
    private val userAgent: String,
    private val trackingHolder: ValvoroTrackingHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A new proxy is created on each invocation; nothing is cached here.
        val apiClient = RetrofitLimitedRequestsClient.client.create(ValvoroApiClient::class.java)
        apiClient.trackRequest(
            userAgent = userAgent,
            url = trackingHolder.trackingUrl
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // isSuccessful means a status from 200 to 299, so a 404 reply takes the error
                // branch.
                if (response.isSuccessful) {
                    // Only this message passes the holder text through Uri.decode, so an escape
                    // such as %20 shows as a space here but stays encoded in the error messages.
                    Loggi.d("Tracking URL \"${Uri.decode(trackingHolder.toString())}\" success response")
                } else {
                    Loggi.d("Tracking URL \"$trackingHolder\" error response")
                }
            }

            // Transport failures log the same text as an HTTP error status.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Loggi.d("Tracking URL \"$trackingHolder\" error response")
            }
        })
    }
}
