/*
 * Builds PromoRepository instances for Dagger from a preferences store and the general API, each
 * taken from its provider when get runs.
 */
package tv.beltenia.app.promo.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.base.PreferencesContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PromoRepository_Factory implements Factory<PromoRepository> {
  public final Provider<PreferencesContract> preferencesProvider;

  public final Provider<ApiContract> apiProvider;

  public PromoRepository_Factory(Provider<PreferencesContract> preferencesProvider,
      Provider<ApiContract> apiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public final PromoRepository get() {
    // Preferences are passed before the API, matching the parameter order of the PromoRepository
    // constructor.
    return new PromoRepository(preferencesProvider.get(), apiProvider.get());
  }
}
