/*
 * Assembles Retrofit for Dagger from three providers: preferences give the base URL, Gson backs
 * the JSON converter, and the OkHttpClient from the client factory sends the requests. The host is
 * read on each get() call, so only instances built after a change use the new host.
 */
package tv.beltenia.app.api

import com.google.gson.Gson

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import tv.beltenia.app.base.PreferencesContract

class ApiModule_ProvideRetrofitFactory(module: ApiModule, val preferencesProvider: Provider<PreferencesContract>, val gsonProvider: Provider<Gson>, val okHttpClientProvider: Provider<OkHttpClient>) : Factory<Retrofit> {

    override fun get(): Retrofit {
        // The backend_host preference is the base URL, so a setting can point the app at another
        // backend.
        val client = this.preferencesProvider.get()
        val gson = this.gsonProvider.get()
        val okClient = this.okHttpClientProvider.get()
        // Retrofit's baseUrl throws IllegalArgumentException when the stored host is not a valid
        // HTTP URL, and a base with a path must end in a slash.
        val okClient1 = Retrofit.Builder().baseUrl(client.backendHost).addConverterFactory(GsonConverterFactory.create(gson)).client(okClient).build()
        return Preconditions.checkNotNullFromProvides<Retrofit>(okClient1)
    }

    companion object {
        @JvmStatic
        fun create(module: ApiModule, preferencesProvider: Provider<PreferencesContract>, gsonProvider: Provider<Gson>, okHttpClientProvider: Provider<OkHttpClient>) =
            ApiModule_ProvideRetrofitFactory(module, preferencesProvider, gsonProvider, okHttpClientProvider)
    }
}
