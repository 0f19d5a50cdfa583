package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.CustomParams

/**
 * Авторизация через внешние токены.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface AuthExternalApi {

    /**
     * Method of session check by token.
     */
    @FormUrlEncoded
    @POST("user/external_token/check/v5/")
    fun checkExternalToken(@Field("token1") token1: String?,
                           @Field("token2") token2: String?,
                           @Field("device") device: String?,
                           @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Confirms an external token.
     */
    @GET("https://gates.videoservice.example/get/mobileapi/user/external_token/confirm/v5/")
    fun confirmExternalToken(@Query("token1") token1: String?,
                             @Query("device") device: String?,
                             @Query("type") type: String?,
                             @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Узнать подробную информацию о способе авторизации
     */
    @GET("user/auth_method/details/v5/")
    fun getAuthMethodDetails(@Query("token1") token1: String?,
                             @Query("token2") token2: String?,
                             @Query("device") device: String?,
                             @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Список доступных способов получения авторизации
     */
    @FormUrlEncoded
    @POST("user/auth_methods/v5/")
    fun getAuthMethods(@Field("device") device: String?, @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Request for token1 and token2 for different authentication methods
     */
    @FormUrlEncoded
    @POST("user/external_token/v5/")
    fun getExternalToken(@Field("device") device: String?,
                         @Field("type") type: String?,
                         @FieldMap params: CustomParams): Call<ByteArray>
}
