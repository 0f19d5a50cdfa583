/*
 * Declares one Retrofit call that fetches FAQ topics from a separate host. categoryId is
 * substituted into the path, while limit, fields, the access token and the PartnerParams entries
 * go into the query string.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.PartnerParams

@Keep
@BaseUrl(url = "https://streaming.userecho.com/api/v2/")
interface UserEchoApi {

    @GET("categories/{categoryId}/topics.json")
    fun getFaq(
        @Path("categoryId") categoryId: Int,
        @Query("limit") limit: Int,
        @Query("fields") fields: String?,
        @Query("access_token") token: String,
        @QueryMap defParams: PartnerParams
    ): Call<ByteArray>

}
