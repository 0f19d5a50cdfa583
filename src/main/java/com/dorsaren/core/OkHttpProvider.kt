/*
 * Builds the OkHttp client kept in okHttpClient, with a call timeout given in milliseconds and a
 * disk cache under env.context's cache directory.
 */
package com.dorsaren.core

import com.dorsaren.core.utils.Env
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpProvider(val env: Env) {
    /**
     * Volatile, so a client that one thread assigns is visible to the others.
     */
    @Volatile
    var okHttpClient: OkHttpClient = createOkHttpClient(10000L)

    fun createOkHttpClient(clientTimeout: Long): OkHttpClient {
        return OkHttpClient.Builder()
            .callTimeout(clientTimeout, TimeUnit.MILLISECONDS)
            .cache(Cache(env.context.cacheDir, 50L * 1024 * 1024)) // 50mb cache
            .build()
    }
}
