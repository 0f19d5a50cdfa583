/*
 * Dagger factory that assembles a PinManager from four providers: a coroutine scope, the auth
 * manager contract, the PIN API contract and preferences. The constructor only stores the
 * providers and resolves none of them.
 */
package tv.beltenia.app.pin

import dagger.internal.Factory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract

class PinModule_ProvidePinManagerFactory(
    module: PinModule,
    appScopeProvider: Provider<CoroutineScope>,
    authManagerProvider: Provider<AuthManagerContract>,
    pinApiProvider: Provider<PinApiContract>,
    preferencesProvider: Provider<PreferencesContract>
) : Factory<PinManager> {

    @JvmField
    val appScopeProvider: Provider<CoroutineScope> = appScopeProvider

    @JvmField
    val authManagerProvider: Provider<AuthManagerContract> = authManagerProvider

    @JvmField
    val pinApiProvider: Provider<PinApiContract> = pinApiProvider

    @JvmField
    val preferencesProvider: Provider<PreferencesContract> = preferencesProvider

    /**
     * Each call resolves all four providers and returns a new PinManager; the arguments are
     * positional, so their order must follow PinManager's constructor.
     */
    override fun get(): PinManager =
        PinManager(
            this.appScopeProvider.get(),
            this.authManagerProvider.get(),
            this.pinApiProvider.get(),
            this.preferencesProvider.get()
        )
}
