/*
 * Retrofit interface for the payment backend. It covers starting, confirming, cancelling and
 * checking payments, and reading the account's subscriptions, purchases, purchase details and
 * presale offers. Every call is a suspend function that sends the user token as a form field or
 * query parameter. Several paths fix platform=android in the URL itself. The isPaymentApproved
 * extension runs checkPaymentStatus and applies the response's isApproved check.
 */
package tv.beltenia.app.payment

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tv.beltenia.app.payment.models.CheckPaymentResponse
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PresaleData
import tv.beltenia.app.payment.models.PurchasedBroadcast
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.payment.models.SubscriptionDetails

interface PaymentApiContract {

    /**
     * The call returns Unit, so failure shows only as an exception, such as Retrofit's
     * HttpException for a non-2xx response.
     */
    @FormUrlEncoded
    @POST("payments/cancel")
    suspend fun paymentCancel(@Field("token") token: String, @Field("paymentId") paymentId: String)

    /**
     * Sends the purchase data with its signature. When rustoreId is null, Retrofit leaves that
     * field out of the form.
     */
    @FormUrlEncoded
    @POST("payments/android/confirm")
    suspend fun paymentConfirm(
        @Field("token") token: String,
        @Field("paymentId") paymentId: String,
        @Field("data") data: String,
        @Field("signature") signature: String,
        @Field("rustoreId") rustorePurchaseId: String?
    )

    /**
     * Cancels the user's unfinished payments for the product, so a new payment can be started.
     */
    @FormUrlEncoded
    @POST("payments/cancel-duplicates")
    suspend fun cancelDuplicatePayments(@Field("token") token: String, @Field("productId") productId: String)

    /**
     * Its response is what isPaymentApproved, at the end of the file, reduces to a boolean.
     */
    @GET("payments/status")
    suspend fun checkPaymentStatus(
        @Query("token") token: String,
        @Query("paymentId") paymentId: String
    ): CheckPaymentResponse

    // Platform is always sent as "android"
    @FormUrlEncoded
    @POST("payments/init")
    suspend fun paymentInit(
        @Field("token") token: String,
        @Field("itemId") id: String,
        @Field("itemType") type: String,
        @Field("productId") productId: String,
        @Field("contentId") contentId: String?,
        @Field("platform") platform: String = "android",
        @Field("deviceId") deviceId: String? = null
    ): Payment

    /**
     * The platform filter is part of the path string. The token may be null, in which case
     * Retrofit omits the token query parameter.
     */
    @GET("account/subscriptions?platform=android")
    suspend fun subscriptions(@Query("token") token: String?): Subscription.Response

    /**
     * A GET that carries the purchase id and token. The response's recurrent value is nullable.
     */
    @GET("account/prolong-purchase")
    suspend fun toggleProlongPurchase(
        @Query("purchase") purchaseId: String,
        @Query("token") token: String
    ): ProlongPurchaseResponse

    /**
     * The body is typed as Any, so the Gson converter yields generic maps and lists rather than a
     * model class.
     */
    @GET("account/purchased-tvods?platform=android")
    suspend fun purchasedTvods(@Query("token") token: String?): Any

    @GET("account/purchased-subscriptions?platform=android")
    suspend fun purchasedSubscriptions(@Query("token") token: String): PurchasedSubscription.Response

    @GET("account/broadcasts")
    suspend fun purchasedBroadcasts(@Query("token") token: String): PurchasedBroadcast.Response

    /**
     * Item type and id are inserted as path segments. A null token drops the token query
     * parameter.
     */
    @GET("account/purchase-details/{type}/{id}?platform=android")
    suspend fun subscriptionDetails(
        @Path("type") itemType: String,
        @Path("id") itemId: String,
        @Query("token") token: String?
    ): SubscriptionDetails

    /**
     * The four presale calls share the PresaleData response and differ only in the content-kind
     * path segment.
     */
    @GET("payments/presale/channel/{id}?platform=android")
    suspend fun presaleChannel(@Path("id") channelId: String, @Query("token") token: String): PresaleData

    @GET("payments/presale/broadcast/{id}?platform=android")
    suspend fun presaleBroadcast(@Path("id") broadcastId: String, @Query("token") token: String): PresaleData

    @GET("payments/presale/series/{id}?platform=android")
    suspend fun presaleSerial(@Path("id") serialId: String, @Query("token") token: String): PresaleData

    @GET("payments/presale/book/{id}?platform=android")
    suspend fun presaleBook(@Path("id") serialId: String, @Query("token") token: String): PresaleData
}

/**
 * Whether the server has approved the payment, from its status.
 */
suspend fun PaymentApiContract.isPaymentApproved(token: String, paymentId: String): Boolean =
    checkPaymentStatus(token, paymentId).isApproved()
