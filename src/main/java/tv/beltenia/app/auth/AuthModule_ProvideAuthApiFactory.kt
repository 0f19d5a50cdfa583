/*
 * Supplies the auth API contract to a Dagger graph: each get() takes the Retrofit instance from
 * the injected provider and has Retrofit create an AuthApiContract implementation from it.
 */
package tv.beltenia.app.auth

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class AuthModule_ProvideAuthApiFactory(module: AuthModule?, retrofitProvider: Provider<Retrofit>) : Factory<AuthApiContract> {
    val retrofitProvider: Provider<Retrofit>
    override fun get(): AuthApiContract {
        val contract = retrofitProvider.get().create(AuthApiContract::class.java)
        // This throws on a null result instead of handing null to injection sites.
        Preconditions.checkNotNullFromProvides(contract)
        return contract
    }

    init {
        this.retrofitProvider = retrofitProvider
    }

    companion object {
        @JvmStatic
        fun create(module: AuthModule?, retrofitProvider: Provider<Retrofit>) = AuthModule_ProvideAuthApiFactory(module, retrofitProvider)
    }
}
