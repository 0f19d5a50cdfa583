/*
 * Builds an OkHttpClient with ten-second read, write and connect timeouts, then passes the builder
 * through a security step before building.
 */
package ru.rustore.sdk.billingclient.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

internal object OkHttpClientFactory {
    fun create(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)

        // Every client passes through configureSecurity, so settings added there reach each built
        // client.
        return configureSecurity(builder).build()
    }

    private fun configureSecurity(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
