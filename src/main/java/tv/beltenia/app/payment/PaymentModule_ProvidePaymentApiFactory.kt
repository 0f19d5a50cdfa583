/*
 * Dagger factory that creates the PaymentApiContract implementation from the provided Retrofit on
 * each get call.
 */
package tv.beltenia.app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit

class PaymentModule_ProvidePaymentApiFactory(
    module: PaymentModule,
    val retrofitProvider: Provider<Retrofit>
) : Factory<PaymentApiContract> {

    override fun get(): PaymentApiContract {
        val retrofit = this.retrofitProvider.get()
        // Retrofit returns a proxy implementing the interface. The check then throws if a null
        // result is returned.
        val contract = retrofit.create(PaymentApiContract::class.java)
        Preconditions.checkNotNullFromProvides(contract)
        return contract
    }
}
