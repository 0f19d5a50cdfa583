/*
 * Declares the Retrofit GET endpoints behind a content card: info, background, persons, watch
 * time, collections, videos of a compilation, recommendations and matches. Several paths are
 * templated on contentType, which Retrofit substitutes into the path before the request is built.
 * Every method ends with a DefaultParams query map and returns the raw body as a Call<ByteArray>.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams

/**
 * Для получения данных карточки контента.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface ContentCardApi {

    /**
     * contentType fills the first path segment, e.g. "compilation" gives
     * compilation/background/get/v7/; Retrofit URL-encodes the value.
     */
    @GET("{contentType}/background/get/v7/")
    fun getBackground(@Path("contentType") contentType: String,
                      @Query("id") id: Int,
                      @Query("fields") fields: String?,
                      @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The content id, the from/to range and purchasable are non-null and always sent; only fields
     * is optional and omitted when null.
     */
    @GET("collections/v5/")
    fun getCollections(@Query("content_id") contentId: Int,
                       @Query("from") from: Int,
                       @Query("to") to: Int,
                       @Query("purchasable") purchasable: Boolean,
                       @Query("fields") fields: String?,
                       @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The placeholder is joined to "info" with no slash, so "compilation" yields
     * compilationinfo/v7/. fake and adv_order_id are skipped when null, while mark_as_purchased is
     * always sent.
     */
    @GET("{contentType}info/v7/")
    fun getContentInfo(@Path("contentType") contentType: String,
                       @Query("id") id: Int,
                       @Query("fake") fake: Boolean?,
                       @Query("mark_as_purchased") markAsPurchased: Boolean,
                       @Query("fields") fields: String?,
                       @Query("adv_order_id") advOrderId: Int?,
                       @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Each element of the id array becomes its own id parameter, e.g. intArrayOf(1, 2) gives
     * id=1&id=2.
     */
    @GET("{contentType}/watchtime/v6/")
    fun getContentWatchtime(@Path("contentType") contentType: String,
                            @Query("id") id: IntArray,
                            @Query("fake") fake: Boolean,
                            @Query("fields") fields: String?,
                            @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * id, kind, scenario_id and top are non-null and always sent; only fields may be omitted.
     */
    @GET("hydra/get/recommendation/v7/")
    fun getHydraRecommendations(@Query("id") id: Int,
                                @Query("kind") kind: Int,
                                @Query("scenario_id") scenarioId: String,
                                @Query("top") top: Int,
                                @Query("fields") fields: String?,
                                @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Both ids are nullable and a null one is dropped, so a request may carry content_id,
     * compilation_id, both or neither.
     */
    @GET("hydra/match/v7/")
    fun getMatch(@Query("content_id") contentId: Int?,
                 @Query("compilation_id") compilationId: Int?,
                 @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Uses the same contentType substitution as getBackground, producing paths such as
     * compilation/persons/v5/.
     */
    @GET("{contentType}/persons/v5/")
    fun getPersons(@Path("contentType") contentType: String,
                   @Query("id") id: Int,
                   @Query("fields") fields: String?,
                   @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * season is nullable and omitted when null, while the from/to range and both flags are always
     * sent.
     */
    @GET("videofromcompilation/v7/")
    fun getVideoFromCompilation(@Query("id") id: Int,
                                @Query("season") season: Int?,
                                @Query("from") from: Int,
                                @Query("to") to: Int,
                                @Query("fake") fake: Boolean,
                                @Query("mark_as_purchased") markAsPurchased: Boolean,
                                @Query("fields") fields: String?,
                                @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Uses the fixed videoinfo path rather than the contentType template of getContentInfo;
     * adv_order_id is skipped when null.
     */
    @GET("videoinfo/v7/")
    fun getVideoInfo(@Query("id") id: Int,
                     @Query("fake") fake: Boolean,
                     @Query("fields") fields: String?,
                     @Query("adv_order_id") advOrderId: Int?,
                     @QueryMap params: DefaultParams): Call<ByteArray>
}
