/*
 * A Dagger factory that builds the continue-watching API contract from the provided Retrofit
 * instance and fails through checkNotNullFromProvides if the result is null.
 */
package tv.beltenia.app.home

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import retrofit2.Retrofit

import tv.beltenia.app.continueWathing.ContinueWatchingApiContract

class HomeModule_ProvideContinueWatchingApiFactory(
    module: HomeModule,
    private val retrofitProvider: Provider<Retrofit>,
) : Factory<ContinueWatchingApiContract> {

    override fun get(): ContinueWatchingApiContract {
        // Retrofit is fetched again on each get(), and create builds a new proxy on every call.
        val retrofit = retrofitProvider.get()
        val contract: ContinueWatchingApiContract = retrofit.create(ContinueWatchingApiContract::class.java)
        Preconditions.checkNotNullFromProvides(contract)
        return contract
    }
}
