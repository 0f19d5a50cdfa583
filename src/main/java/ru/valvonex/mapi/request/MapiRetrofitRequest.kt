/*
 * Runs a Retrofit call and parses its raw bytes into an instance of mResultClass. Caching uses the
 * key from RetrofitRequest. doRequest gets ResponseData from the base class and hands parsing to
 * IviHttpRequester along with the wrapped and raw flags. Cache reads and writes use the same
 * result class, and a null cache manager makes reads return null and writes do nothing.
 */
package ru.valvonex.mapi.request

import java.io.IOException

import retrofit2.Call

import ru.valvonex.logging.L
import ru.valvonex.mapi.IviHttpRequester
import ru.valvonex.mapi.RequestRetrier
import ru.valvonex.mapping.value.ResponseData
import ru.valvonex.tools.cache.ICacheManager

class MapiRetrofitRequest<Result : Any>(call: Call<ByteArray>,
        cacheManager: ICacheManager?, private val mResultClass: Class<Result>,
        private val mIsResultWrapped: Boolean = true, private val mIsUgc: Boolean = false,
        private val mIsRawResult: Boolean = false) : RetrofitRequest<Result>(call, cacheManager) {

    /**
     * This gives Java callers the defaults: wrapped result, not UGC, not raw.
     */
    constructor(call: Call<ByteArray>, cacheManager: ICacheManager?, mResultClass: Class<Result>) :
            this(call, cacheManager, mResultClass, true, false, false)

    /**
     * This value feeds the base class's cache key and decides whether the session is stored with
     * the cache info.
     */
    override fun isUgc(): Boolean {
        return mIsUgc
    }

    override fun fromCache(): Result? {
        return mCacheManager?.getCachedObject(mCacheKey, mResultClass)
    }

    override fun fromMemCache(): Result? {
        return mCacheManager?.getMemCachedObject(mCacheKey, mResultClass)
    }

    @Throws(IOException::class)
    override fun doRequest(errorListener: RequestRetrier.ErrorListener?): Result? {
        val data = getResponseData(errorListener)
        // Null data means the base class has already reported the failure to the listener, if
        // there was one. Here only the URL is logged.
        data ?: L.d("data is null, url=" + mStringUrl)
        data ?: return null

        val result = IviHttpRequester.getResponseObject(data, mResultClass, errorListener,
                mIsResultWrapped, mIsRawResult)
        // A parse that yields null is logged together with the data and returned as null.
        result ?: L.d("result is null, url=" + mStringUrl + " data=", data)
        return result
    }

    override fun saveToCache(result: Result?) {
        mCacheManager?.saveObject(mCacheKey, result, mResultClass)
    }
}
