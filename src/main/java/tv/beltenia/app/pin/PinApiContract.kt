package tv.beltenia.app.pin

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's parental-control PIN and age restriction level on the server.
 */
interface PinApiContract {

    /** The current PIN (empty when none is set) and the restriction level. */
    @GET("account/pin")
    suspend fun getPin(@Query("token") token: String): PinResponse

    /**
     * Sets a new PIN together with the level; oldPin is the current PIN, null when none is set.
     */
    @FormUrlEncoded
    @POST("account/pin")
    suspend fun setPin(
        @Field("token") token: String,
        @Field("oldPin") oldPin: String?,
        @Field("pin") pin: String,
        @Field("level") level: Int,
    )

    /** Asks the server to send the PIN restore instructions to the user. */
    @FormUrlEncoded
    @POST("account/pin/restore")
    suspend fun restorePin(@Field("token") token: String)

    /** Changes the restriction level; the current PIN authorises the change. */
    @FormUrlEncoded
    @POST("account/pin/level")
    suspend fun setAgeRestriction(
        @Field("token") token: String,
        @Field("pin") pin: String,
        @Field("level") level: Int,
    )
}
