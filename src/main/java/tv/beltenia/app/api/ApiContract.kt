package tv.beltenia.app.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.beltenia.app.base.models.TimestampResponse
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.ChannelInfoBanner
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.features.models.FeaturesResponse
import tv.beltenia.app.player.models.Stream
import tv.beltenia.app.promo.models.Promo
import tv.beltenia.app.satellite.models.Contract
import tv.beltenia.app.search.models.SearchResponse
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.BroadcastResponse
import tv.beltenia.app.sport.models.BroadcastStatus
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.models.SportHomeResponse
import tv.beltenia.app.sport.models.SportcastsResponse

/**
 * The app's main backend. Retrofit leaves out a null query or form parameter, so a null token
 * sends the request without it (as a guest). Times are in seconds, days are "yyyy-MM-dd".
 */
interface ApiContract {

    /**
     * The server's clock, which TimeSynchronizer follows.
     */
    @GET("timestamp")
    suspend fun timestamp(): TimestampResponse

    @GET("features")
    suspend fun availableFeatures(@Query("token") token: String?): FeaturesResponse

    @GET("promo")
    suspend fun promo(): Promo.Response

    // Channels

    @GET("tv/categories")
    suspend fun categories(@Query("token") token: String?): Category.Response

    /**
     * One page of the channels of a category; withTelecasts adds each channel's telecasts of the
     * day.
     */
    @GET("tv/channels")
    suspend fun channels(
        @Query("token") token: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("category") categoryId: String,
        @Query("withTelecasts") withTelecasts: Boolean,
    ): Channel.Response

    @GET("tv/channel/{id}")
    suspend fun channel(
        @Path("id") channelId: String,
        @Query("token") token: String?,
        @Query("includeSchedules") includeSchedules: Boolean,
    ): Channel

    @GET("tv/info-banners")
    suspend fun channelInfoBanners(@Query("token") token: String?): ChannelInfoBanner.Response

    /**
     * The telecasts of a channel from the given day; timeOffset is the device's UTC offset in
     * seconds, so the day is the device's day.
     */
    @GET("tv/guide/{id}")
    suspend fun guide(
        @Path("id") channelId: String,
        @Query("date") fromDate: String,
        @Query("withDetails") withDetails: Boolean,
        @Query("timeOffset") timeOffset: Int,
    ): Telecast.Response

    @GET("tv/telecast/{id}")
    suspend fun telecastDetails(@Path("id") telecastId: String, @Query("token") token: String?): TelecastDetails.Response

    @GET("tv/stream/{id}")
    suspend fun channelStream(@Path("id") channelId: String, @Query("token") token: String?): Stream

    @GET("tv/promo-stream/{id}")
    suspend fun channelPromoStream(@Path("id") channelId: String, @Query("token") token: String?): Stream

    // Sport

    @GET("sport/home")
    suspend fun sportHome(@Query("token") token: String?): SportHomeResponse

    @GET("sport/sportcasts")
    suspend fun sportcasts(
        @Query("limit") limit: Int,
        @Query("event") event: String?,
        @Query("offset") offset: Int,
        @Query("filters") filters: String,
    ): SportcastsResponse

    /**
     * The events with broadcasts on a day (yyyy-MM-dd); offset is the device's UTC offset in seconds.
     */
    @GET("sport/broadcasts")
    suspend fun broadcasts(
        @Query("date") date: String,
        @Query("offset") offset: Int,
    ): BroadcastResponse

    @GET("sport/broadcast/{id}")
    suspend fun broadcastDetails(@Path("id") broadcastId: String): BroadcastDetails

    @GET("sport/broadcast/{id}/status")
    suspend fun broadcastStatus(@Path("id") broadcastId: String, @Query("token") token: String?): BroadcastStatus

    @GET("sport/broadcast/{id}/stream")
    suspend fun broadcastStream(@Path("id") broadcastId: String, @Query("token") token: String?): Stream

    @GET("sport/highlight/{id}")
    suspend fun highlightDetails(@Path("id") highlightId: String): HighlightDetails

    @GET("sport/highlight/{id}/stream")
    suspend fun highlightStream(@Path("id") highlightId: String): Stream

    /**
     * A page of highlights of every broadcast.
     */
    @GET("sport/highlights")
    suspend fun highlights(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): Highlight.Response

    @GET("sport/highlights")
    suspend fun highlightsForBroadcast(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("broadcastId") broadcastId: String,
    ): Highlight.Response

    /**
     * The broadcasts with highlights on a day, with the next earlier day that has some.
     */
    @GET("sport/highlights-grouped")
    suspend fun highlightsGrouped(@Query("date") date: String): HighlightBroadcast.Response

    // Cinema

    @GET("cinema/stream/{id}")
    suspend fun serialStream(@Path("id") episodeId: String, @Query("token") token: String?): Stream

    @GET("cinema/trailer-stream/{id}")
    suspend fun trailerStream(@Path("id") trailerId: String): Stream

    /**
     * source tells where the search came from (the app's own screen or the system search).
     */
    @GET("search")
    suspend fun searchAll(
        @Query("token") token: String?,
        @Query("query") query: String,
        @Query("source") source: String,
    ): SearchResponse

    // Account

    @FormUrlEncoded
    @POST("account/activate-coupon")
    suspend fun activateCoupon(@Field("token") token: String?, @Field("coupon") coupon: String)

    @FormUrlEncoded
    @POST("support/feedback")
    suspend fun contactSupport(
        @Field("token") token: String?,
        @Field("email") email: String,
        @Field("message") message: String,
    )

    /**
     * Tells the backend that the notification sent with this push was opened.
     */
    @FormUrlEncoded
    @POST("account/notifications/push-read")
    suspend fun pendingPushId(@Field("token") token: String?, @Field("pushId") pushId: String)

    // Satellite TV contracts

    @GET("satellite/contracts")
    suspend fun satelliteContracts(@Query("token") token: String?): Contract.Response

    @FormUrlEncoded
    @POST("satellite/add-contract")
    suspend fun satelliteAddContract(
        @Field("token") token: String?,
        @Field("contractNumber") contractNumber: String,
        @Field("surname") surname: String,
    )

    /**
     * startDate "now" starts the subscription at once.
     */
    @FormUrlEncoded
    @POST("satellite/add-subscription")
    suspend fun satelliteAddSubscription(
        @Field("token") token: String?,
        @Field("contractId") contractId: String,
        @Field("startDate") startDate: String,
    )
}
