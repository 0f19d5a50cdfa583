package tv.beltenia.app.serials

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.serials.models.LibraryFeedResponse
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Status

/**
 * The cinema catalogue: library feeds, serial details and purchase status, filters and filtered
 * lists. A null token asks as a guest; Retrofit leaves null query values out of the URL.
 */
interface SerialsApiContract {

    @GET("cinema/library/{id}")
    suspend fun serialsLibrary(
        @Path("id") id: String,
        @Query("token") accessToken: String?,
    ): LibraryFeedResponse

    /**
     * with names the extra block to include in the answer, e.g. "top" for recommendations.
     */
    @GET("cinema/serial/{id}")
    suspend fun serialDetails(
        @Path("id") id: String,
        @Query("token") token: String?,
        @Query("with") with: String?,
    ): SerialDetails

    @GET("cinema/serial/{id}/status")
    suspend fun serialStatus(
        @Path("id") id: String,
        @Query("token") token: String?,
    ): Status

    @GET("cinema/list")
    suspend fun serialsFiltered(
        @Query("token") token: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("filters") filters: String,
        @Query("sort") sort: String?,
    ): FilteredSerial.Response

    @GET("cinema/filter")
    suspend fun serialsFilters(
        @Query("library") library: String?,
        @Query("type") type: String?,
    ): FilterResponse
}
