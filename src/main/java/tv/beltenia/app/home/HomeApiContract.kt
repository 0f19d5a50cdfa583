package tv.beltenia.app.home

import retrofit2.http.GET
import retrofit2.http.Query
import tv.beltenia.app.home.categories.HomeMenuItem
import tv.beltenia.app.serials.models.LibraryFeedResponse

/**
 * The home screen: its rows and its menu of sections. A null token asks as a guest.
 */
interface HomeApiContract {

    @GET("home/feed")
    suspend fun loadHomeFeed(@Query("token") token: String?): HomeFeedResponse

    @GET("home/menu")
    suspend fun loadHomeMenu(@Query("token") token: String?): HomeMenuItem.Response

    /**
     * The free content available on the given platform and device type.
     */
    @GET("cinema/free")
    suspend fun freeContent(
        @Query("platform") platform: String = "android",
        @Query("device") device: String = "android",
    ): LibraryFeedResponse
}
