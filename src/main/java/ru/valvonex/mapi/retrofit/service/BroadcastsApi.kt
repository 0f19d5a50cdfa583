/*
 * Declares the Retrofit GET endpoints for broadcasts: stream address, viewing info, status,
 * listings and purchase options. Each call only builds a request and returns its raw body as a
 * Call<ByteArray>, and nothing is sent until that Call runs. A nullable argument such as fields or
 * clients_watchid is left out of the query when null. The DefaultParams entries always come last.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.ExtendParams

/**
 * Для трансляций.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface BroadcastsApi {

    /**
     * Возвращаем массив с адресом потока для трансляции
     */
    @GET("broadcast/get/v6/")
    fun getBroadcast(@Query("id") id: Int,
                     @Query("fields") fields: String?,
                     @Query("clients_watchid") clientsWatchid: String?,
                     @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Возвращаем массив с информацией о трансляции для просмотра
     */
    @GET("broadcastinfo/v6/")
    fun getBroadcastInfo(@Query("id") id: Int,
                         @Query("fields") fields: String?,
                         @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * billing/v1/purchase/broadcast/options
     */
    @GET("billing/v1/purchase/broadcast/options")
    fun getBroadcastPurchaseOptions(@Query("all_except_bought") allExceptBought: Boolean,
                                    @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                                    @Query("with_introductory_offer") withIntroductoryOffer: Int,
                                    @Query("with_mobile_discount") withMobileDiscount: Int,
                                    @Query("id") id: Int,
                                    @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Возвращаем статус трансляции
     */
    @GET("broadcast/status/v6/")
    fun getBroadcastStatus(@Query("id") id: Int,
                           @Query("fields") fields: String?,
                           @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The two query maps are merged into the URL in declaration order: ExtendParams entries first,
     * then fields, from and to, then DefaultParams. A key present in both maps appears twice
     * instead of one replacing the other. A null from or to drops that bound from the query.
     */
    @GET("broadcasts/v6/")
    fun getBroadcasts(@QueryMap extendParams: ExtendParams,
                      @Query("fields") fields: String?,
                      @Query("from") from: Int?,
                      @Query("to") to: Int?,
                      @QueryMap params: DefaultParams): Call<ByteArray>
}
