package ru.welsavia.channelone.tv1player.tracker.internal.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Tracking pixels: a GET of the resolved URL with the player's User-Agent.
 */
interface ValvoroApiClient {

    @GET
    fun trackRequest(@Header("User-Agent") userAgent: String, @Url url: String): Call<ResponseBody>

    @GET
    suspend fun trackRequestSync(@Header("User-Agent") userAgent: String, @Url url: String): Response<ResponseBody>
}
