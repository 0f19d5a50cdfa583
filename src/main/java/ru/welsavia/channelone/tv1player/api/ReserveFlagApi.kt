/*
 * Retrofit interface that fetches a ReserveFlagResponse from a full URL given on each call.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.ReserveFlagResponse

interface ReserveFlagApi {

    @GET
    fun getEpg(@Url url: String): Call<ReserveFlagResponse>

}
