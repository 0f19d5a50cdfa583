/*
 * Retrofit endpoints for reading the continue-watching list and changing it. Every call passes the
 * user token, as a query parameter on the GET and as a form field on the POSTs.
 */
package tv.beltenia.app.continueWathing

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContinueWatchingApiContract {

    @GET("cinema/continue-watching")
    suspend fun loadContinueWatching(
        @Query("token") token: String
    ): ContinueWatchingResponse

    /**
     * Unit-returning suspend calls throw on a non-2xx response instead of returning a status.
     */
    @FormUrlEncoded
    @POST("cinema/mark-watched")
    suspend fun continueWatchingMarkWatched(
        @Field("token") token: String,
        @Field("episodeId") episodeId: String
    )

    /**
     * The serialId argument is sent under the form field name "seriesId".
     */
    @FormUrlEncoded
    @POST("cinema/mark-abandoned")
    suspend fun continueWatchingRemove(
        @Field("token") token: String,
        @Field("seriesId") serialId: String
    )

    @FormUrlEncoded
    @POST("cinema/mark-abandoned-all")
    suspend fun continueWatchingRemoveAll(@Field("token") token: String)

    @FormUrlEncoded
    @POST("cinema/mark-desired")
    suspend fun continueWatchingAdd(
        @Field("token") token: String,
        @Field("seriesId") serialId: String
    )
}
