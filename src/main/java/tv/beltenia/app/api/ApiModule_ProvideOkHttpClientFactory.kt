/*
 * Builds the OkHttpClient for Dagger: get() pulls a Context, an ErrorInterceptor and an ids
 * manager from their providers, wraps the context and ids manager in a fresh UserAgentInterceptor,
 * and puts both interceptors on a client with 30-second connect and read timeouts. Nothing is
 * cached, so each get() call builds a new client.
 */
package tv.beltenia.app.api

import android.content.Context

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import tv.beltenia.app.api.interceptors.ErrorInterceptor
import tv.beltenia.app.api.interceptors.UserAgentInterceptor
import tv.beltenia.app.auth.contracts.IdsManagerContract

class ApiModule_ProvideOkHttpClientFactory(
    module: ApiModule,
    val contextProvider: Provider<Context>,
    val errorInterceptorProvider: Provider<ErrorInterceptor>,
    val idsManagerProvider: Provider<IdsManagerContract>
) : Factory<OkHttpClient> {

    override fun get(): OkHttpClient {
        val client = this.contextProvider.get()
        val interceptor = this.errorInterceptorProvider.get()
        val userAgentInterceptor = UserAgentInterceptor(client, this.idsManagerProvider.get())
        val timeUnit = TimeUnit.MILLISECONDS
        // Interceptors run in the order added, so the error interceptor wraps the user-agent one
        // and sees the responses to requests that already carry the added headers; 30000 ms is 30
        // seconds.
        val okClient = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(userAgentInterceptor).connectTimeout(30000, timeUnit).readTimeout(30000, timeUnit).build()
        return Preconditions.checkNotNullFromProvides<OkHttpClient>(okClient)
    }

    companion object {
        @JvmStatic
        fun create(module: ApiModule, contextProvider: Provider<Context>, errorInterceptorProvider: Provider<ErrorInterceptor>, idsManagerProvider: Provider<IdsManagerContract>) =
            ApiModule_ProvideOkHttpClientFactory(module, contextProvider, errorInterceptorProvider, idsManagerProvider)
    }
}
