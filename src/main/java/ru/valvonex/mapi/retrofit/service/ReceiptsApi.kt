/*
 * Declares two Retrofit GET endpoints for billing receipt data. Both add the DefaultParams entries
 * to the query string and return a Call of raw bytes.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams

@Keep
@BaseUrl(url = "https://api.streaming.example/mobileapi/")
interface ReceiptsApi {

    @GET("billing/v1/credit/fns_status")
    fun getReceiptInfo(
            @Query("receipt_id") receiptId: Int?,
            @Query("credit_id") creditId: Int?,
            @Query("fields") fields: String?,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

    /**
     * The limit argument is sent as the from parameter and offset as the to parameter, so callers
     * must pass them in that order.
     */
    @GET("billing/v1/fns_receipts")
    fun getReceipts(
            @Query("from") limit: Int,
            @Query("to") offset: Int,
            @Query("fields") fields: String?,
            @QueryMap defParams: DefaultParams
    ): Call<ByteArray>

}
