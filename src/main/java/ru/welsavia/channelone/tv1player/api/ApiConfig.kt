package ru.welsavia.channelone.tv1player.api

import okhttp3.Interceptor
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Base URL of the limited-requests client. Tracking calls carry full URLs, so this only satisfies
 * Retrofit.
 */
object Config {
    const val API_LIMITED_REQUESTS_URL = "http://localhost/"
}

/** Logs each request and its status. */
internal val logInterceptor = Interceptor { chain ->
    val request = chain.request()
    val response = chain.proceed(request)
    Loggi.d("HTTP", "${request.method} ${request.url} -> ${response.code}")
    response
}
