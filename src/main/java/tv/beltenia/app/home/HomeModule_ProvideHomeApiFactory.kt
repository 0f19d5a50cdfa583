/*
 * Supplies HomeApiContract to Dagger by asking the Retrofit instance from the provider to create
 * an implementation of that interface on each get() call.
 */
package tv.beltenia.app.home

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class HomeModule_ProvideHomeApiFactory(module: HomeModule, retrofitProvider: Provider<Retrofit>) : Factory<HomeApiContract> {
    @JvmField
    public final val retrofitProvider: Provider<Retrofit>

    init {
        this.retrofitProvider = retrofitProvider
    }

    override fun get(): HomeApiContract {
        val contract = retrofitProvider.get().create(HomeApiContract::class.java)
        // Fails fast with a NullPointerException if create returned null.
        Preconditions.checkNotNullFromProvides(contract)
        return contract
    }
}
