/*
 * Declares the suspending Retrofit GET on banner-rotation, sending token and section as query
 * parameters and parsing Banner.Response.
 */
package tv.beltenia.app.banners

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Интерфейс Api для баннеров
 */
interface BannersApiContract {

    @GET("banner-rotation")
    suspend fun banners(
        @Query("token") token: String?,
        @Query("section") contentType: String
    ): Banner.Response
}
