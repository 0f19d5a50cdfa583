/*
 * Retrofit declaration of the sign-in and account HTTP endpoints as suspend functions. The
 * form-encoded POSTs mostly send credentials plus appId and platform, and return a TokenResponse.
 * Account calls pass the session token as a form field or a query parameter.
 */
package tv.beltenia.app.auth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.auth.models.TokenResponse

interface AuthApiContract {

    @FormUrlEncoded
    @POST("auth/signin")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("appId") appId: String,
        @Field("platform") platform: String,
    ): TokenResponse

    @FormUrlEncoded
    @POST("auth/signup")
    suspend fun register(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("appId") appId: String,
        @Field("platform") platform: String,
    ): TokenResponse

    @FormUrlEncoded
    @POST("auth/verify-sms")
    suspend fun confirmSmsCode(@Field("phone") phone: String, @Field("code") code: String, @Field("appId") appId: String): TokenResponse

    /**
     * Exchanges the stored access token for a new TokenResponse; AuthManager.getToken calls it
     * once the cached token has expired.
     */
    @FormUrlEncoded
    @POST("auth/prolong")
    suspend fun tokenRenew(@Field("accessToken") accessToken: String): TokenResponse

    /**
     * Declared with no return type, so no body is decoded; an error status still comes back from
     * the call as an exception.
     */
    @FormUrlEncoded
    @POST("auth/recover")
    suspend fun recoverPassword(@Field("username") username: String)

    @FormUrlEncoded
    @POST("auth/signin/gid")
    suspend fun loginGid(@Field("token") accessToken: String): TokenResponse

    /**
     * Both token and email are nullable, and Retrofit leaves out a form field whose value is null.
     */
    @FormUrlEncoded
    @POST("auth/signin/vk")
    suspend fun loginVK(
        @Field("token") accessToken: String?,
        @Field("email") email: String?,
        @Field("appId") appId: String,
    ): TokenResponse

    /**
     * Only the token goes in the form body; type is added to the URL query string.
     */
    @FormUrlEncoded
    @POST("auth/social-signin")
    suspend fun loginYandex(
        @Field("token") token: String,
        @Query("type") type: String,
    ): TokenResponse

    @GET("account/info")
    suspend fun profile(@Query("token") token: String, @Query("platform") platform: String): Profile

    @GET("auth/new-auth-try")
    suspend fun requestQrCode(): QrCode.Response

    /**
     * The code is put into the URL path and is URL-encoded by Retrofit.
     */
    @GET("auth/get-auth/{code}")
    suspend fun confirmQrCode(@Path("code") code: String): TokenResponse

    @GET("auth/new-auth-try/ya")
    suspend fun requestYandexQrCode(): QrCode.Response

    @FormUrlEncoded
    @POST("account/confirm-adult")
    suspend fun confirmAdult(
        @Field("userID") userId: String,
        @Field("phone") phoneNumber: String,
        @Field("code") code: String,
        @Field("token") token: String,
    )

    /**
     * token is nullable, so without a session that field is left out and only the push token, udid
     * and platform are sent.
     */
    @FormUrlEncoded
    @POST("account/push-token")
    suspend fun pushToken(
        @Field("token") token: String?,
        @Field("pushToken") pushToken: String,
        @Field("udid") udid: String,
        @Field("platform") platform: String,
    )
}
