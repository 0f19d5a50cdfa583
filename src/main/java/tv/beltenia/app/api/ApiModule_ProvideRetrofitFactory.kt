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
        // The preferences value is fetched but not used in building this instance.
        val client = this.preferencesProvider.get()
        val gson = this.gsonProvider.get()
        val okClient = this.okHttpClientProvider.get()
        // The base URL ends with "/" because Retrofit requires it; relative endpoint paths append
        // after "v3/".
        val okClient1 = Retrofit.Builder().baseUrl("https://api.tvservice.example/v3/").addConverterFactory(GsonConverterFactory.create(gson)).client(okClient).build()
        return Preconditions.checkNotNullFromProvides<Retrofit>(okClient1)
    }
}
