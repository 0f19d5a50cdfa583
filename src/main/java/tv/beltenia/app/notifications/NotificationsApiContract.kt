package tv.beltenia.app.notifications

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import tv.beltenia.app.notifications.models.NotificationIdsRequest
import tv.beltenia.app.notifications.models.NotificationsResponse
import tv.beltenia.app.notifications.models.UnreadNotificationsResponse

interface NotificationsApiContract {
    @GET("account/notifications")
    suspend fun notifications(@Query("token") token: String, @Query("agent") agent: String, @Query("platform") platform: String, @Query("offset") offset: Int, @Query("limit") limit: Int): NotificationsResponse

    @GET("account/notifications/unreadCount")
    suspend fun unreadCount(@Query("token") token: String, @Query("agent") agent: String, @Query("platform") platform: String): UnreadNotificationsResponse

    @POST("account/notifications/read")
    suspend fun markRead(@Query("token") token: String, @Body request: NotificationIdsRequest, @Query("agent") agent: String, @Query("platform") platform: String)

    @POST("account/notifications/delete")
    suspend fun delete(@Query("token") token: String, @Body request: NotificationIdsRequest, @Query("agent") agent: String, @Query("platform") platform: String)

}
