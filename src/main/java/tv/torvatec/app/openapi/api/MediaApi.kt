package tv.torvatec.app.openapi.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface for media playback options. Unlike the channel calls, the episode id here is
 * an Int.
 */
interface MediaApi {
    /**
     * Media episode options
     *
     * @param id episode id
     */
    @GET("nexus/media/episode/{id}/playback-options")
    suspend fun mediaEpisodeOptions(@Path("id") id: kotlin.Int): Response<Any>
}
