package ru.welsavia.channelone.tv1player.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a Retrofit on its own OkHttpClient with the given interceptors; the block may adjust the
 * client further.
 */
class ChannelOneNetworkClient(
    baseUrl: String,
    interceptors: List<Interceptor>,
    configure: OkHttpClient.Builder.() -> Unit,
) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }
        .apply(configure)
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
