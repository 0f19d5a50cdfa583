/*
 * Declares a Retrofit GET for the ad injection schedule; callers pass the full URL and run the
 * returned Call.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.AdInjectSchedule

interface AdInjectionScheduleApi {

    @GET
    fun getAdInjectionSchedule(@Url url: String): Call<AdInjectSchedule>
}
