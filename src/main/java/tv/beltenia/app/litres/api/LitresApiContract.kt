/*
 * Retrofit interface for the litres endpoints. Each method is a suspend GET whose response body
 * converts to the named model, and LitresModule creates the one shared implementation.
 */
package tv.beltenia.app.litres.api

import retrofit2.http.GET
import retrofit2.http.Query
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.LibraryFeedResponse

interface LitresApiContract {


    @GET("litres/filter")
    suspend fun getFilter(): FilterResponse

    /**
     * Retrofit omits a null token from the query string.
     */
    @GET("litres/list")
    suspend fun booksFiltered(
        @Query("token") token: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("filters") filters: String,
    ): FilteredBook.Response

    @GET("litres/get-book")
    suspend fun getBook(
        @Query("id") bookId: String,
        @Query("token") token: String?,
    ): BookDetails

    @GET("litres/marts")
    suspend fun loadFeed(@Query("token") token: String?): LibraryFeedResponse

}
