/*
 * Suspending Retrofit GETs, each taking a full URL, for the stream list, live-stream advertising
 * and a live stream session; they run when awaited instead of returning a Call.
 */
package ru.welsavia.channelone.tv1player.api

import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession

interface LiveStreamApi {

    @GET
    suspend fun getStreamList(@Url url: String): LiveStreamList

    @GET
    suspend fun getAdvertisingForLiveSteaming(@Url url: String): AdvertStream

    /**
     * The return type is nullable, so callers must handle a missing session.
     */
    @GET
    suspend fun getLiveStreamSession(@Url url: String): LiveStreamSession?

}
