/*
 * Holds one shared OkHttp client whose interceptor rewrites request URLs, plus a replaceable
 * provider that hands that client out. provide() returns the client as is. provideBuilder()
 * derives a builder from it, applies sInitializer and then adds each sCommonInterceptors entry, so
 * both must be set before builders are requested.
 */
package ru.valvonex.tools

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

object OkHttpHolder {
    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(UrlReplaceInterceptor()).build()

    @JvmField
    val CLIENTS_BY_TIMEOUT_MS: MutableMap<Long, OkHttpClient> = ConcurrentHashMap()
    @JvmField
    var sProvider: OkHttpProvider = object : OkHttpProvider {
        override fun provide(): OkHttpClient {
            return mOkHttpClient
        }

        override fun provideBuilder(): OkHttpClient.Builder {
            val builder = mOkHttpClient.newBuilder()
            sInitializer?.invoke(builder)
            sCommonInterceptors.forEach(builder::addInterceptor)
            return builder
        }
    }
    @JvmField
    var sCommonInterceptors: Array<Interceptor> = arrayOf()
    @JvmField
    var sInitializer: ((OkHttpClient.Builder) -> Unit)? = null

    interface OkHttpProvider {
        fun provide(): OkHttpClient

        fun provideBuilder(): OkHttpClient.Builder
    }
}
