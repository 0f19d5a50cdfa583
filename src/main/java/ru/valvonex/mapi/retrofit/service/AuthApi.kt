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
import ru.valvonex.mapi.retrofit.params.CustomParams
import ru.valvonex.mapi.retrofit.params.DefaultParams
import ru.valvonex.mapi.retrofit.params.MasterParams

/**
 * Для авторизации/регистрации пользователей.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface AuthApi {

    /**
     * Sends the code together with an existing session; the form also carries every entry of
     * CustomParams, so a key repeated there is sent twice rather than replaced.
     */
    @FormUrlEncoded
    @POST("user/auth_code/check/v5/")
    fun checkAuthCode(@Field("code") code: String?,
                      @Field("session") session: String?,
                      @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Counterpart of requestAuthCode: that call asks for a code by device and session, this one
     * posts the code back with the device ID.
     */
    @FormUrlEncoded
    @POST("user/auth_code/v5/")
    fun confirmAuthCode(@Field("code") code: String?,
                        @Field("device") device: String?,
                        @FieldMap params: MasterParams): Call<ByteArray>

    /**
     * Unlike its neighbours this path has no trailing slash; Retrofit resolves it against the base
     * URL exactly as written, so adding or dropping the slash changes the request URL.
     */
    @FormUrlEncoded
    @POST("user/login/session/v5")
    fun getNewSession(@Field("device") device: String?,
                      @Field("session") session: String?,
                      @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Same endpoint as the overload below; Kotlin picks the overload by the params type,
     * DefaultParams here and CustomParams there, since both take a nullable String first.
     */
    @GET("user/info/v5/")
    fun getUserInfo(@Query("fields") fields: String?,
                    @QueryMap params: DefaultParams): Call<ByteArray>

    /**
     * Passes the session explicitly as a query value instead of relying on what DefaultParams
     * supplies, so a caller can query a session other than the default one.
     */
    @GET("user/info/v5/")
    fun getUserInfo(@Query("session") session: String?,
                    @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Ручка для авторизации пользователя в mapi по email и паролю.
     */
    @FormUrlEncoded
    @POST("user/login/ivi/v5/")
    fun loginIviUser(@Field("email") email: String?,
                     @Field("password") password: String?,
                     @Field("device") device: String?,
                     @FieldMap params: DefaultParams): Call<ByteArray>



    /**
     * The code argument comes from one of the phone registration calls; a null field is omitted
     * from the form by Retrofit rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/login/phone/v5/")
    fun loginUserByPhone(@Field("phone") phone: String?,
                         @Field("code") code: String?,
                         @Field("device") device: String?,
                         @Field("delivery_method") deliveryMethod: String?,
                         @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * session and rightsession are separate form keys, so swapping the two arguments swaps which
     * account the server receives under each key.
     */
    @FormUrlEncoded
    @POST("user/merge/v5/")
    fun mergeUser(@Field("session") session: String?,
                  @Field("rightsession") rightSession: String?,
                  @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Takes no fixed fields, so everything the server needs has to be present in CustomParams.
     */
    @FormUrlEncoded
    @POST("user/register/storageless/v5/")
    fun registerStorageless(@FieldMap params: CustomParams): Call<ByteArray>

    /**
     * A GET, so device and session go into the URL query string rather than a request body.
     */
    @GET("user/auth_code/v5/")
    fun requestAuthCode(@Query("device") device: String?,
                        @Query("session") session: String?,
                        @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Регистрирует нового пользователя с логином [email] и паролем [password].
     *
     * @param [email] - электронная почта, которая будет использоваться в качестве логина.
     * @param [password] - новый пароль, который будет использоваться клиентом для авторизации.
     * @param [passwordRepeat] - повтор пароля.
     * @param [userPopup] - флаг user_popup.
     * @param [device] - ID устройства.
     * @param [params] - параметры по умолчанию.
     *
     * @see [DefaultParams]
     */
    @Headers("Signed-Request: true")
    @FormUrlEncoded
    @POST("user/register/v6/")
    fun userRegister(@Field("email") email: String?,
                     @Field("password") password: String?,
                     @Field("password_repeat") passwordRepeat: String?,
                     @Field("user_popup") userPopup: Boolean,
                     @Field("device") device: String?,
                     @FieldMap params: DefaultParams): Call<ByteArray>


    /**
     * Регистрирует пользователя по номеру телефона.
     * Полученный код затем передаётся в [loginUserByPhone] вместе с [phone].
     *
     * @param [phone] - номер телефона пользователя.
     * @param [device] - ID устройства.
     * @param [deliveryMethod] - способ доставки кода.
     * @param [params] - параметры запроса.
     *
     * @see [CustomParams]
     */
    @Headers("Signed-Request: true")
    @FormUrlEncoded
    @POST("user/register/phone/v6/")
    fun userRegisterPhoneV6(@Field("phone") phone: String?,
                            @Field("device") device: String?,
                            @Field("delivery_method") deliveryMethod: String?,
                            @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Для регистрации по телефону.
     */
    @Headers("Signed-Request: true")
    @FormUrlEncoded
    @POST("user/register/phone/v8/")
    fun userRegisterPhoneV8(@Field("phone") phone: String?,
                            @Field("device") device: String?,
                            @Field("delivery_method") deliveryMethod: String?,
                            @FieldMap params: CustomParams): Call<ByteArray>

    /** Подтверждение пользователя с помощью капчи */
    @Headers("Skip-Recaptcha: true")
    @FormUrlEncoded
    @POST("captcha/verify/v5/")
    fun verifyCaptcha(
        @Field("grecaptcha") grecaptcha: String?,
        @FieldMap params: CustomParams
    ): Call<ByteArray>
}
