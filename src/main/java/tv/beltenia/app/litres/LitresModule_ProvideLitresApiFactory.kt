package tv.beltenia.app.litres

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import retrofit2.Retrofit
import tv.beltenia.app.litres.api.LitresApiContract

// The module instance is accepted but not kept; the API is created straight from the Retrofit instance.
class LitresModule_ProvideLitresApiFactory(
  module: LitresModule,
  retrofitProvider: Provider<Retrofit>,
) : Factory<LitresApiContract> {
  /**
   * Exposed as a field so the provider can be read without going through get().
   */
  @JvmField
  val retrofitProvider: Provider<Retrofit> = retrofitProvider

  /**
   * Each call asks the provider for Retrofit and creates a new proxy; scoping to one instance is
   * left to the caller.
   */
  override fun get(): LitresApiContract {
    val retrofit = retrofitProvider.get()
    // A null from create fails here with an error naming the provides method, instead of surfacing
    // later.
    return Preconditions.checkNotNullFromProvides(retrofit.create(LitresApiContract::class.java))
  }
}
