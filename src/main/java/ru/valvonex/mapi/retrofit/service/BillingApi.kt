/*
 * Declares the Retrofit endpoints for billing: purchases, purchase and subscription options,
 * autoprolong and preorder management, payment-system accounts, balance and statements. Each
 * method only builds a request, and nothing is sent until the returned Call is executed or
 * enqueued. The body comes back as raw bytes in a Call<ByteArray>, so decoding is left to the
 * caller. Every method takes a DefaultParams map as its last argument, added after the named query
 * or form parameters. Every POST is form-encoded, and only the two purchase methods also send the
 * static Signed-Request header.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams

/**
 * Для покупок и подписок.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface BillingApi {

    /**
     * Активация сертификата, который хочет активировать пользователь.
     * В результате ожидаем информацию о сертификате, или ошибку.
     */
    @FormUrlEncoded
    @POST("billing/v2/certificate/activate")
    fun activateCertificate(@Field("key") key: CharSequence,
                            @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Добавление ps аккаунта
     */
    @FormUrlEncoded
    @POST("billing/v1/psaccounts")
    fun addPsAccounts(@Field("ps_key") psKey: String, @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Параметр extras должен содержать поле "card_id" -
     * идентификатор карты пользователя (получить через [getCardsInfo]).
     */
    @FormUrlEncoded
    @Headers("Signed-Request: true")
    @POST("billing/v1/purchase")
    fun buyByAccountCard(@Field("partner_id") partnerId: String,
                         @FieldMap extras: Map<String, String>,
                         @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Posts to the same purchase path as buyByAccountCard, adding the in-app signature, the signed
     * data and the store currency code as named fields. The extras map and then params are written
     * into the body after those fields. A key found in both maps, or matching a named field, is
     * sent twice rather than overwritten.
     */
    @FormUrlEncoded
    @Headers("Signed-Request: true")
    @POST("billing/v1/purchase")
    fun buyByGooglePlay(@Field("partner_id") partnerId: String,
                        @Field("ps_extra_android_inapp_signature") psExtraAndroidInappSignature: String,
                        @Field("ps_extra_android_inapp_signed_data") psExtraAndroidInappSignedData: String,
                        @Field("mobile_store_currency_code") mobileStoreCurrencyCode: String,
                        @FieldMap extras: Map<String, String>,
                        @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Метод для возобновления ранее отключенной услуги.
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/autoprolong/renew")
    fun renewAutoprolong(@Field("id") id: Int, @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Mirrors renewAutoprolong with the same Int id field and form layout, but posts to the cancel
     * path instead of the renew path.
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/autoprolong/cancel")
    fun cancelAutoprolong(@Field("id") id: Int, @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Метод позволяет отменить ранее созданный предзаказ.
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/preorder/cancel")
    fun cancelPreorder(@Field("id") id: Int, @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Проверка существования транзакций
     */
    @FormUrlEncoded
    @POST("billing/v1/credit/check_exists")
    fun checkExistTransactions(@Field("transaction_ids") transactionIds: String,
                               @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Takes a Long id, unlike the Int ids of the autoprolong and preorder calls, so a value above
     * Int.MAX_VALUE (2147483647) passes unchanged and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("billing/v1/psaccounts/deactivate")
    fun deactivatePsAccount(@Field("id") id: Long,
                            @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Has no named field, so the form body holds only the DefaultParams entries. The FieldMap
     * still satisfies Retrofit's rule that a form-encoded method must declare at least one field
     * parameter.
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/downsale")
    fun downsale(@FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Posts a single Long id to the force_renew path, written in full as decimal text, e.g.
     * 5000000000 becomes "5000000000".
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/force_renew")
    fun forceRenew(@Field("id") id: Long, @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * A GET with no named parameters: the query string consists only of the DefaultParams entries.
     */
    @GET("billing/v1/summary")
    fun getBillingResultCredits(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Возвращаем список данных о кредитных картах пользователя (номер и т.п.).
     */
    @GET("cardsinfo/v5")
    fun getCardsInfo(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The Boolean and Int flags are non-null, so they are always sent, the Boolean as "true" or
     * "false" and each Int as its decimal text. Passing 0 therefore still puts the parameter on
     * the URL rather than leaving it out.
     */
    @GET("billing/v1/purchase/collection/options")
    fun getCollectionOptions(@Query("all_except_bought") allExceptBought: Boolean,
                             @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                             @Query("with_long_subscriptions") withLongSubscriptions: Int,
                             @Query("with_introductory_offer") withIntroductoryOffer: Int,
                             @Query("with_mobile_discount") withMobileDiscount: Int,
                             @Query("id") id: Int,
                             @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * billing/v1/purchase/package/collection/options
     */
    @GET("billing/v1/purchase/package/collection/options")
    fun getCollectionPackageOptions(@Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                                    @Query("with_long_subscriptions") withLongSubscriptions: Int,
                                    @Query("id") id: Int,
                                    @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Takes the same parameters in the same order as getCollectionOptions and differs only in the
     * path. The query string follows declaration order, with the DefaultParams entries last.
     */
    @GET("billing/v1/purchase/content/options")
    fun getContentOptions(@Query("all_except_bought") allExceptBought: Boolean,
                          @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                          @Query("with_long_subscriptions") withLongSubscriptions: Int,
                          @Query("with_introductory_offer") withIntroductoryOffer: Int,
                          @Query("with_mobile_discount") withMobileDiscount: Int,
                          @Query("id") id: Int,
                          @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The IntArray is expanded into one id parameter per element, e.g. intArrayOf(3, 7) yields
     * id=3&id=7. An empty array adds no id parameter at all.
     */
    @GET("billing/v1/purchase/content/options/multi")
    fun getContentOptionsMulti(@Query("id") id: IntArray,
                               @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                               @Query("with_already_bought") withAlreadyBought: Boolean,
                               @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Unlike the other options calls, id is nullable: a null id is left out of the query, while
     * the non-null flags are still sent.
     */
    @GET("billing/v1/purchase/package/content/options")
    fun getContentPackageOptions(@Query("all_except_bought") allExceptBought: Boolean,
                                 @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                                 @Query("with_long_subscriptions") withLongSubscriptions: Int,
                                 @Query("id") id: Int?,
                                 @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Queries the v2 credit status path with a non-null Int id, so the id parameter is always
     * present.
     */
    @GET("billing/v2/credit/status")
    fun getCreditStatus(@Query("id") id: Int, @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * A GET on the same psaccounts path that addPsAccounts posts to. The query holds only the
     * DefaultParams entries.
     */
    @GET("billing/v1/psaccounts")
    fun getPsAccounts(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Ответ зависит от типа свойства [objectType]
     */
    @GET("billing/v2/purchases")
    fun getPurchases(@Query("object_type") objectType: CharSequence?,
                     @Query("from") from: Int?,
                     @Query("to") to: Int?,
                     @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Takes nothing apart from DefaultParams; unlike getPurchases, it sends no object_type and no
     * from/to range.
     */
    @GET("billing/v2/purchases/catalogue")
    fun getPurchasesCatalogue(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Only the DefaultParams entries go on the query for the v2 referral state path.
     */
    @GET("billing/v2/referral/state")
    fun getReferralProgramState(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Опции покупки сезона.
     */
    @GET("billing/v1/purchase/season/options")
    fun getSeasonOptions(@Query("all_except_bought") allExceptBought: Boolean,
                         @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                         @Query("with_introductory_offer") withIntroductoryOffer: Int,
                         @Query("with_mobile_discount") withMobileDiscount: Int,
                         @Query("id") id: Int,
                         @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Uses the singular v1 subscription/info path. getSubscriptionsInfo uses the plural v2 path
     * with the same parameter shape, so the two are separate endpoints.
     */
    @GET("billing/v1/subscription/info")
    fun getSubscriptionInfo(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The first three flags are nullable and dropped from the query when null, while the last four
     * are always sent. For example, withChangeCard = null with withLongSubscriptions = 0 gives a
     * URL without with_change_card but with with_long_subscriptions=0.
     */
    @GET("billing/v1/purchase/options")
    fun getSubscriptionProductOptions(@Query("with_change_card") withChangeCard: Int?,
                                      @Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int?,
                                      @Query("with_all_options") withAllOptions: Int?,
                                      @Query("with_subscription_renewals") withSubscriptionRenewals: Int,
                                      @Query("with_long_subscriptions") withLongSubscriptions: Int,
                                      @Query("with_introductory_offer") withIntroductoryOffer: Int,
                                      @Query("with_mobile_discount") withMobileDiscount: Int,
                                      @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * The plural v2 counterpart of getSubscriptionInfo; only the DefaultParams entries are sent.
     */
    @GET("billing/v2/subscriptions/info")
    fun getSubscriptionsInfo(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * billing/v1/purchase/tvchannel/options
     */
    @GET("billing/v1/purchase/tvchannel/options")
    fun getTvChannelOptions(@Query("with_affiliate_subscriptions") withAffiliateSubscriptions: Int,
                            @Query("id") id: Int,
                            @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Uses the v3 balance path, and the query carries only the DefaultParams entries.
     */
    @GET("billing/v3/balance")
    fun getUserBalance(@QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Sends ps_extra_android_purchases as one form field. The String is form-encoded exactly as
     * given, so any structure inside it has to be built by the caller.
     */
    @FormUrlEncoded
    @POST("billing/v1/purchase/android/info")
    fun purchaseAndroidInfo(@Field("ps_extra_android_purchases") psExtraAndroidPurchases: String,
                            @FieldMap params: DefaultParams): Call<ByteArray>

    /**
     * Отправка выписки за период [period]
     */
    @FormUrlEncoded
    @POST("billing/v1/statement/send")
    fun sendStatement(@Field("period") period: String, @FieldMap params: DefaultParams): Call<ByteArray>
}
