/*
 * Retrofit interface of suspend HTTP calls that add, check, remove and order a favorite item for a
 * token; every call sends token, itemId and itemType, as form fields on POST and as query
 * parameters on GET, so callers must run them inside a coroutine.
 */
package tv.beltenia.app.favorites

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import tv.beltenia.app.favorites.models.IsFavoriteResponse

interface FavoritesApiContract {

    /**
     * Returns Unit, so any reply body is discarded; a non-2xx reply surfaces as a thrown
     * HttpException.
     */
    @FormUrlEncoded
    @POST("favorites/add")
    suspend fun favoritesAdd(
        @Field("token") token: String,
        @Field("itemId") itemId: String,
        @Field("itemType") itemType: String,
    )

    /**
     * As query parameters, the token travels in the request URL.
     */
    @GET("favorites/contains")
    suspend fun favoritesContains(
        @Query("token") token: String,
        @Query("itemId") itemId: String,
        @Query("itemType") itemType: String,
    ): IsFavoriteResponse

    @FormUrlEncoded
    @POST("favorites/delete")
    suspend fun favoritesDelete(
        @Field("token") token: String,
        @Field("itemId") itemId: String,
        @Field("itemType") itemType: String,
    )

    /**
     * Adds an integer order field and, unlike the add call, parses the reply as
     * IsFavoriteResponse.
     */
    @FormUrlEncoded
    @POST("favorites/add")
    suspend fun favoritesSetOrder(
        @Field("token") token: String,
        @Field("itemId") itemId: String,
        @Field("itemType") itemType: String,
        @Field("order") order: Int,
    ): IsFavoriteResponse
}
