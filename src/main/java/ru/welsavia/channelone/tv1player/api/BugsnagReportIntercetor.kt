package ru.welsavia.channelone.tv1player.api

import okhttp3.Interceptor
import okhttp3.Response
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Error reporting of the limited-requests API: a failed call or an error status is logged (no
 * crash-reporting service is linked into the app) and the call's outcome is passed on unchanged.
 */
class BugsnagReportIntercetor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: java.io.IOException) {
            Loggi.e("API_REQUEST_FAILED ${request.url}", e)
            throw e
        }
        if (!response.isSuccessful) {
            Loggi.w("API_REQUEST_ERROR", "${response.code} ${request.url}")
        }
        return response
    }
}
