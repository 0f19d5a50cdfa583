/*
 * Supplies the API contract to a Dagger graph: each get() takes the Retrofit instance from the
 * injected provider and has Retrofit create an ApiContract implementation from it.
 */
package tv.beltenia.app.api

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class ApiModule_ProvideApiServiceFactory(module: ApiModule?, retrofitProvider: Provider<Retrofit>) : Factory<ApiContract> {
    val retrofitProvider: Provider<Retrofit>
    override fun get(): ApiContract {
        val contract = retrofitProvider.get().create(ApiContract::class.java)
        // This throws if create returned null, so callers never receive a null contract.
        Preconditions.checkNotNullFromProvides(contract)
        return contract
    }

    init {
        this.retrofitProvider = retrofitProvider
    }

    companion object {
        @JvmStatic
        fun create(module: ApiModule?, retrofitProvider: Provider<Retrofit>) = ApiModule_ProvideApiServiceFactory(module, retrofitProvider)
    }
}
