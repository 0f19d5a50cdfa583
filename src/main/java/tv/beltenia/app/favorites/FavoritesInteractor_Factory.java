/*
 * Builds a FavoritesInteractor on each get() call from three providers: the favorites API
 * contract, the auth manager and the analytics contract. Each call asks all three providers again,
 * so which instances are reused depends on how those providers are bound.
 */
package tv.beltenia.app.favorites;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class FavoritesInteractor_Factory implements Factory {
  public final Provider<FavoritesApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public FavoritesInteractor_Factory(Provider<FavoritesApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is API, auth manager, then analytics; all three types differ, so any swap
    // fails to compile.
    return new FavoritesInteractor(apiProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get());
  }
}
