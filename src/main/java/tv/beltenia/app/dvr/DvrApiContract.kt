/*
 * Retrofit declarations for the DVR endpoints: one lists all categories, optionally with their
 * items, and the other pages through one category's telecasts by offset and limit.
 */
package tv.beltenia.app.dvr

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast

interface DvrApiContract {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null token sends no token.
     */
    @GET("tv/dvr-categories")
    suspend fun dvrCategories(
        @Query("token") token: String?,
        @Query("showCategoryItems") withItems: Boolean,
    ): DvrCategory.Response

    @GET("tv/dvr-category/{id}")
    suspend fun dvrCategory(
        @Path("id") categoryId: String,
        @Query("token") token: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): DvrTelecast.Response

}
