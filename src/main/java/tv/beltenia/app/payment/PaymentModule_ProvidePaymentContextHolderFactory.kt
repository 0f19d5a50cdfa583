/*
 * Dagger factory that builds a PaymentContextHolder from preferences and Gson.
 */
package tv.beltenia.app.payment

import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Provider
import tv.beltenia.app.base.PreferencesContract

class PaymentModule_ProvidePaymentContextHolderFactory(
    module: PaymentModule,
    val preferencesProvider: Provider<PreferencesContract>,
    val gsonProvider: Provider<Gson>
) : Factory<PaymentContextHolder> {

    override fun get(): PaymentContextHolder {
        val preferences = this.preferencesProvider.get()
        val gson = this.gsonProvider.get()
        // Each get returns a new holder that re-reads and re-parses the stored context. Separately
        // created holders keep separate in-memory state.
        return PaymentContextHolder(preferences, gson)
    }
}
