package tv.beltenia.app.promo.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.base.PreferencesContract;

/**
 * Builds PromoRepo from preferences and the API; the component wraps it in DoubleCheck so one
 * repository keeps the closed promo ids.
 */
public final class PromoRepo_Factory implements Factory<PromoRepo> {
  private final Provider<PreferencesContract> preferencesProvider;

  private final Provider<ApiContract> apiProvider;

  public PromoRepo_Factory(Provider<PreferencesContract> preferencesProvider,
      Provider<ApiContract> apiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PromoRepo get() {
    return new PromoRepo(preferencesProvider.get(), apiProvider.get());
  }

  public static PromoRepo_Factory create(Provider<PreferencesContract> preferencesProvider,
      Provider<ApiContract> apiProvider) {
    return new PromoRepo_Factory(preferencesProvider, apiProvider);
  }
}
