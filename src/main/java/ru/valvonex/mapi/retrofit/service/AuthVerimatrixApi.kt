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
 * Для авторизации/регистрации пользователей в verimatrix.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface AuthVerimatrixApi {

    /**
     * Check existing device id in mobile device card base.
     */
    @GET("user/register/verimatrix/challenge/v5/")
    fun getChallengeVerimatrixRegister(@Query("verimatrix_id") verimatrixId: String?,
                                       @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Method for getting session by device id.
     */
    @GET("user/login/verimatrix/v5/")
    fun loginVerimatrix(@Query("verimatrix") verimatrix: String?,
                        @Query("device") device: String?,
                        @QueryMap params: CustomParams): Call<ByteArray>

    /**
     * Связываем пользователя устройства с пользователем своего аккаунта
     */
    @FormUrlEncoded
    @POST("user/merge/verimatrix/v5/")
    fun merge(@Field("session") session: String?,
              @Field("rightsession") rightSession: String?,
              @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Register device in mobile device card base.
     */
    @FormUrlEncoded
    @POST("user/register/verimatrix/challenge/v5/")
    fun registerVerimatrixChallenge(@Field("verimatrix_id") verimatrixId: String?,
                                    @Field("seed") seed: String?,
                                    @Field("size") size: Int,
                                    @Field("count") count: Int,
                                    @Field("valid_thru") validThru: Long,
                                    @Field("xored") xored: Int,
                                    @Field("sign") sign: String?,
                                    @Field("collisions") collisions: String?,
                                    @Field("device") device: String?,
                                    @FieldMap params: CustomParams): Call<ByteArray>

    /**
     * Register device id in mobile device card base.
     */
    @FormUrlEncoded
    @POST("user/register/devid/v5/")
    fun registerVerimatrixToken(@FieldMap params: CustomParams): Call<ByteArray>
}
