/*
 * Declares Retrofit endpoints for pull notifications and overlays. Each method returns a Call of
 * raw bytes for the caller to decode, and every request adds the DefaultParams entries as query
 * parameters.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams

@Keep
@BaseUrl(url = "https://api.streaming.example/pull/")
interface NotificationsApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for unreadOnly
     * sends no unread_only parameter.
     */
    @GET("notifications/")
    fun getPullNotifications(
            @Query("type") type: Int,
            @Query("unread_only") unreadOnly: Boolean?,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

    /**
     * Each element of notificationId becomes its own id query parameter, so ids a and b give
     * id=a&id=b. A null array sends no id parameter.
     */
    @POST("notifications/read/")
    fun readNotifications(
            @Query("type") type: Int,
            @Query("id") notificationId: Array<String>?,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

    @GET("notifications/count/")
    fun getNotificationsCount(
            @Query("type") type: Int,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

    @POST("overlay/")
    fun getSuperVpk(
            @Query("scenario_key") scenarioKey: String?,
            @Body body: RequestBody,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

    @POST("overlay/read/")
    fun readSuperVpk(
            @Body body: RequestBody,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

}
