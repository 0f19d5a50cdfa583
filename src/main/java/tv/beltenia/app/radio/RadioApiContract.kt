/*
 * Declares the Retrofit GET call that fetches the whole radio station list.
 */
package tv.beltenia.app.radio

import retrofit2.http.GET

interface RadioApiContract {
    @GET("radio/list")
    suspend fun radioList(): RadioResponse
}
