package ru.welsavia.channelone.tv1player.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * One OkHttpClient for the player's plain requests (VLight, capping, adfox id); the Retrofit built
 * on it by its first user is kept here too.
 */
object RetrofitSimpleClient {

    @Volatile
    var retrofit: Retrofit? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    fun getOkHttpClient(): OkHttpClient = client
}
