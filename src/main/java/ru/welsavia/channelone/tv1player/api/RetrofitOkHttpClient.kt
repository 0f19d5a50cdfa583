package ru.welsavia.channelone.tv1player.api

import android.content.Context
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the ad schedule and restriction APIs, with the timeouts of the remote config (ms).
 * Those APIs are called with full URLs, so the base URL is only a placeholder.
 */
object RetrofitOkHttpClient {

    private const val PLACEHOLDER_BASE_URL = "http://localhost/"

    fun getClient(context: Context, connectTimeout: Int, readTimeout: Int): Retrofit {
        val client = RetrofitSimpleClient.getOkHttpClient().newBuilder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .cache(okhttp3.Cache(context.cacheDir.resolve("valvoro_http"), 10L * 1024 * 1024))
            .build()
        return Retrofit.Builder()
            .baseUrl(PLACEHOLDER_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
