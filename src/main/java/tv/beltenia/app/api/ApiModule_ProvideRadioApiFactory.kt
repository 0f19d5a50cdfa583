/*
 * Supplies the RadioApiContract implementation for Dagger by having the injected Retrofit generate
 * it from the interface, so its base URL, JSON converter and HTTP client all come from whatever
 * Retrofit the provider returns.
 */
package tv.beltenia.app.api

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import retrofit2.Retrofit

import tv.beltenia.app.radio.RadioApiContract

class ApiModule_ProvideRadioApiFactory(module: ApiModule, val retrofitProvider: Provider<Retrofit>) : Factory<RadioApiContract> {

    override fun get(): RadioApiContract {
        val retrofit = this.retrofitProvider.get()
        val radioApi = retrofit.create(RadioApiContract::class.java)
        return Preconditions.checkNotNullFromProvides<RadioApiContract>(radioApi)
    }

    companion object {
        @JvmStatic
        fun create(module: ApiModule, retrofitProvider: Provider<Retrofit>) = ApiModule_ProvideRadioApiFactory(module, retrofitProvider)
    }
}
