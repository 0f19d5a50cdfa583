/*
 * Dagger factory that builds a new IapGoogle from the provided Context on each get call.
 */
package tv.beltenia.app.payment

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.contracts.Base64Contract

class IapModule_ProvideIapFactory(
    module: IapModule,
    val contextProvider: Provider<Context>,
    val base64ContractProvider: Provider<Base64Contract>,
    val authManagerProvider: Provider<AuthManagerContract>
) : Factory<IapGoogle> {

    /**
     * All three providers are called in order, but only the Context reaches the constructor. Each
     * call creates a separate IapGoogle, since the factory keeps no instance.
     */
    override fun get(): IapGoogle {
        val context = contextProvider.get()
        // Resolved but not passed on to IapGoogle
        base64ContractProvider.get()
        authManagerProvider.get()
        return IapGoogle(context)
    }
}
