/*
 * Retrofit GET for the restrictions schedule at a caller-supplied full URL, returned as an
 * unexecuted Call.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult

interface RestrictionsScheduleApi {

    @GET
    fun getRestrictionsSchedule(@Url url: String): Call<RestrictionsResult>
}
