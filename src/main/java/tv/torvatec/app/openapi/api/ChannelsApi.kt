package tv.torvatec.app.openapi.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.torvatec.app.openapi.model.ChannelFavorite
import tv.torvatec.app.openapi.model.ChannelFavorites

interface ChannelsApi {
    /**
     * Channels get channel details
     *
     * @param id Channel identificator
     */
    @GET("nexus/channels/{id}")
    suspend fun channelsChannelDetails(@Path("id") id: String): Response<Any>

    /**
     * Channels dvr get categories data
     */
    @GET("nexus/channels/dvr/categories")
    suspend fun channelsDvrCategories(): Response<Any>

    /**
     * Channels dvr category titles
     *
     * @param id Category ID
     */
    @GET("nexus/channels/dvr/category/{id}")
    suspend fun channelsDvrCategoryTitles(@Path("id") id: String, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("includeSubcategories") includeSubcategories: Boolean?): Response<Any>

    /**
     * Channels dvr showcase
     */
    @GET("nexus/channels/dvr/showcase")
    suspend fun channelsDvrShowcase(@Query("category") category: String?, @Query("limit") limit: Int?): Response<List<Any>>

    /**
     * Channels get schedule days
     *
     * @param id Channel identificator
     */
    @GET("nexus/channels/{id}/schedule/days")
    suspend fun channelsGetScheduleDays(@Path("id") id: String): Response<Any>

    /**
     * Channels get channel list
     */
    @GET("nexus/channels")
    suspend fun channelsList(@Query("includeAllChannelsCategory") includeAllChannelsCategory: Boolean?, @Query("radio") radio: Boolean?, @Query("tv") tv: Boolean?): Response<Any>

    /**
     * Channels get program details
     *
     * @param id Program identificator
     */
    @GET("nexus/channels/program/{id}")
    suspend fun channelsProgramDetails(@Path("id") id: String): Response<Any>

    /**
     * Channels get promo video options
     *
     * @param id Channel identificator
     */
    @GET("nexus/channels/{id}/promo-playback-options")
    suspend fun channelsPromoVideoOptions(@Path("id") id: String): Response<Any>

    /**
     * Channels get channel schedule by day
     *
     * @param id Channel identificator
     */
    @GET("nexus/channels/{id}/schedule")
    suspend fun channelsScheduleByDay(@Path("id") id: String, @Query("day") day: String?): Response<Any>

    /**
     * Mark/unmark favorite channel
     */
    @POST("nexus/channels/favorite")
    suspend fun channelsSetFavorite(@Body channelFavorite: ChannelFavorite): Response<Unit>

    /**
     * Set favorite channels
     */
    @POST("nexus/channels/favorites")
    suspend fun channelsSetFavorites(@Body channelFavorites: ChannelFavorites): Response<Unit>

    /**
     * Channels get video options
     *
     * @param id Channel identificator
     */
    @GET("nexus/channels/{id}/playback-options")
    suspend fun channelsVideoOptions(@Path("id") id: String): Response<Any>
}
