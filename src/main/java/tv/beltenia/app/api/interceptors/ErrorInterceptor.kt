/*
 * Turns unsuccessful HTTP responses into ApiException. Successful responses pass through
 * untouched. An error body is parsed as ErrorMetadata JSON to pick an error code, and a 403 code
 * fires the onUnauthorizedError callback before the throw. Every failure, network exceptions from
 * proceed included, is logged and rethrown.
 */
package tv.beltenia.app.api.interceptors

import com.google.gson.Gson

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.api.models.ErrorMetadata

class ErrorInterceptor(val gson: Gson) : Interceptor {

    /**
     * Assigned from outside after construction; while null, a 403 is only logged.
     */
    var onUnauthorizedError: (() -> Unit)? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            if (response.isSuccessful) {
                return response
            }
            // string() consumes the body, and an error response whose body is missing or empty is
            // returned unchanged instead of thrown.
            val errorBody = response.body?.string()
            if (errorBody != null && errorBody.isNotEmpty()) {
                val metadata: ErrorMetadata? = try {
                    gson.fromJson(errorBody, ErrorMetadata::class.java)
                } catch (e: Exception) {
                    Timber.w(e, "Unable to process error metadata")
                    null
                }

                // The code from the JSON body overrides the HTTP status; unparsable metadata or a
                // missing code falls back to the status.
                val code = metadata?.code?.takeIf { it != -1 } ?: response.code

                // A body code of 403 fires the callback even on HTTP 500, while HTTP 403 with body
                // code 401 does not.
                if (code == 403) {
                    Timber.d("ErrorInterceptor, got 403 error, onUnauthorizedError=$onUnauthorizedError")
                    onUnauthorizedError?.invoke()
                }

                throw ApiException(errorBody, code, metadata)
            }
            return response
        } catch (e: Throwable) {
            Timber.w(e, "$request failed")
            throw e
        }
    }

}
