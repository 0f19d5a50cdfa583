/*
 * Declares one Retrofit GET for the meta-genres list that sends only the DefaultParams entries and
 * returns the raw body bytes.
 */
package ru.valvonex.mapi.retrofit.service

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import ru.valvonex.mapi.retrofit.BaseUrl
import ru.valvonex.mapi.retrofit.params.DefaultParams

/**
 * Мета-жанры.
 */
@Keep
@BaseUrl(url = "https://api.videoservice.example/mobileapi/")
interface MetaGenresApi {
    @GET("meta_genres/v5/")
    fun getMetaGenres(@QueryMap params: DefaultParams): Call<ByteArray>
}
