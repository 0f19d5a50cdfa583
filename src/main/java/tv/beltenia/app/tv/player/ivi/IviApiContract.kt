/*
 * Retrofit interface for the IVI user endpoints; every call is a suspend function returning an
 * IviResponse wrapper. By their return types, a Session comes either from login or from the
 * registration steps: registerVerimatrixId yields a Token, getVerimatrixChallenge yields a
 * Challenge for a given id, and sendVerimatrixChallengeResult posts the answer back.
 * isSessionValid checks an existing session string.
 */
package tv.beltenia.app.tv.player.ivi

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import tv.beltenia.app.ivi.api.IviResponse

interface IviApiContract {

    /**
     * The body type is Void, so callers can only act on the wrapper itself or on a thrown error.
     */
    @GET("user/info/v5")
    suspend fun isSessionValid(
        @Query("session") session: String
    ): IviResponse<Void>

    @FormUrlEncoded
    @POST("user/register/devid/v5")
    suspend fun registerVerimatrixId(
        @Field("app_version") appVersion: Int
    ): IviResponse<IviResponse.Token>

    @GET("user/register/verimatrix/challenge/v5")
    suspend fun getVerimatrixChallenge(
        @Query("app_version") appVersion: Int,
        @Query("verimatrix_id") drmToken: String
    ): IviResponse<IviResponse.Challenge>

    /**
     * Uses the same path as the challenge GET above and differs only in method, sending each part
     * of the answer as a form field.
     */
    @FormUrlEncoded
    @POST("user/register/verimatrix/challenge/v5")
    suspend fun sendVerimatrixChallengeResult(
        @Field("app_version") appVersion: Int,
        @Field("verimatrix_id") drmToken: String,
        @Field("seed") seed: String,
        @Field("size") size: Int,
        @Field("count") count: Int,
        @Field("xored") xored: Int,
        @Field("valid_thru") validThru: Long,
        @Field("sign") sign: String,
        @Field("collisions") collisions: String,
        @Field("device") device: String
    ): IviResponse<IviResponse.Session>


    @GET("user/login/verimatrix/v5")
    suspend fun login(
        @Query("verimatrix") verimatrix: String,
        @Query("app_version") appVersion: Int,
        @Query("device") device: String
    ): IviResponse<IviResponse.Session>
}
