/*
 * Executes a Retrofit call that returns bytes and turns the outcome into ResponseData and cache
 * metadata, or into listener errors. The URL, cache key and string URL are derived lazily from the
 * call's request, and the cache key depends on the subclass's isUgc. getResponseData tracks
 * in-flight requests in a global counter and reports transport exceptions and unsuccessful
 * responses to the listener, returning null in both cases. The cache counts as useful only when
 * the entry has not expired and a cached object exists in memory or storage.
 */
package ru.valvonex.mapi.request

import java.io.IOException

import okhttp3.HttpUrl

import retrofit2.Call
import retrofit2.Response

import ru.valvonex.logging.L
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapi.RequesterQueryHider
import ru.valvonex.mapi.retrofit.CacheKeyGenerator
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.models.response.ErrorObject
import ru.valvonex.tools.cache.ICacheManager
import ru.valvonex.utils.ExceptionsUtils

abstract class RetrofitRequest<Result : Any>(private val mCall: Call<ByteArray>, protected val mCacheManager: ICacheManager?) : ru.valvonex.mapi.request.Request<Result> {

    /**
     * The URL is computed on first access and reused by the cache key, the string URL and the
     * session lookup.
     */
    private val mHttpUrl: HttpUrl by lazy { mCall.request().url }
    protected val mCacheKey: String by lazy { CacheKeyGenerator.getCacheKey(mHttpUrl, isUgc()) }
    protected val mStringUrl: String by lazy { mHttpUrl.toString() }

    override fun isCacheUseful(): Boolean {
        // The elvis operator binds tighter than &&, so a null manager gives false. isHasCache runs
        // only when the entry is unexpired.
        return mCacheManager?.isCacheNotExpired(mCacheKey) ?: false && isHasCache()

    }

    /**
     * The in-memory cache is checked first, and storage is read only on a memory miss.
     */
    protected open fun isHasCache(): Boolean {
        return fromMemCache() != null || fromCache() != null
    }

    /**
     * Returns the first "session" query value, or null when the URL has none.
     */
    protected val session: String?
        get() {
            val queryValues = mHttpUrl.queryParameterValues("session")
            return if (queryValues.isEmpty()) {
                null
            } else queryValues[0]

        }

    @Throws(IOException::class)
    open fun getResponseData(listener: RequestRetrier.ErrorListener?): ResponseData? {
        lateinit var call: Call<ByteArray>
        val response = try {
            // A Retrofit Call can run only once, so a call that was already executed is cloned.
            // This lets the same request object run again.
            call = if (mCall.isExecuted) mCall.clone() else mCall
            IviHttpRequester.REQUESTS_COUNTER.incrementAndGet().let {
                // Above 300 in-flight requests a warning is logged, but the request still
                // proceeds.
                if (it > 300) {
                    L.l4("too many simultaneous requests ", it, mStringUrl)
                }
            }
            call.execute()
        } catch (e: Exception) {
            // The URL is shortened by RequesterQueryHider before it appears in logs or error
            // messages.
            val url = RequesterQueryHider.shrink(mStringUrl)

            L.e("RetrofitRequest: error for request " + url + " " + e)
            if (listener != null) {
                val error = IviHttpRequester.getNetworkMapiError(e)
                val requestError = ErrorObject("error for request $url $e ${ExceptionsUtils.getIviTrace(e)}")
                listener.onError(error, requestError)
            }
            return null
        } finally {
            // The counter is decremented whether execute succeeds or throws, which keeps it
            // balanced with the increment above.
            IviHttpRequester.REQUESTS_COUNTER.decrementAndGet()
        }

        if (response.isSuccessful) {
            // ETag and Cache-Control are captured only when a cache manager exists to store them.
            val data = if (mCacheManager != null) {
                val headers = response.headers()
                val body = response.body()
                ResponseData(body, mStringUrl, headers.get("ETag"), headers.get("Cache-Control"))
            } else {
                ResponseData(response.body(), mStringUrl)
            }

            // The session is passed only for UGC requests, and null otherwise.
            mCacheManager?.setCacheInfo(mCacheKey, data.eTag, data.cacheControl,
                    if (isUgc()) session else null)

            return data
        } else {
            getErrorObject(listener, response, call)
        }

        return null
    }

    abstract fun isUgc(): Boolean

    @Throws(IOException::class)
    open fun getErrorObject(listener: RequestRetrier.ErrorListener?, response: Response<ByteArray>, call: Call<ByteArray>) {
        // A 304 is reported as NOT_MODIFIED rather than as a server error.
        if (response.code() == 304) {
            listener?.onError(RequestRetrier.MapiError.NOT_MODIFIED, ErrorObject.create().withCode(304).withMessage("304"))
        } else {
            // Any other code is reported with the error body text, or a fixed message when there
            // is no body. Reading the body consumes it and may throw IOException.
            listener?.onError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, ErrorObject.create().withCode(response.code()).withMessage(response.errorBody()?.string() ?: "Server does not respond"))
        }
    }

    companion object
}
