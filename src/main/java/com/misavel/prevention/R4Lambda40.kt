/*
 * classId 0 yields a new JsonConfig. Any other id builds a fresh Retrofit with a Gson converter on
 * each call, backed by its own OkHttpClient.
 */
package com.misavel.prevention

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.welsavia.channelone.tv1player.api.RetrofitLimitedRequestsClient

class R4Lambda40(
    val classId: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> JsonConfig()
        else -> (RetrofitLimitedRequestsClient.run {
            // maxRequests = 5 limits how many calls this OkHttp dispatcher runs at once; further
            // calls wait in its queue. Since the client is not shared, the limit holds per built
            // Retrofit only.
            Retrofit.Builder()
                .client(
                    OkHttpClient.Builder()
                        .dispatcher(
                            Dispatcher().apply { maxRequests = 5 }
                        )
                        .build()
                )
                .baseUrl("https://example.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
            )
    }
}
