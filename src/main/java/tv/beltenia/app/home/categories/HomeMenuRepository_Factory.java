/*
 * Builds a HomeMenuRepository on each get() call from the home API contract, the auth manager and
 * preferences, asking each provider again per call.
 */
package tv.beltenia.app.home.categories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.Preferences;
import tv.beltenia.app.home.HomeApiContract;

public final class HomeMenuRepository_Factory implements Factory {
  public final Provider<HomeApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  /**
   * Typed to the concrete Preferences class, whereas FeaturesManager_Factory receives
   * PreferencesContract.
   */
  public final Provider<Preferences> preferencesProvider;

  public HomeMenuRepository_Factory(Provider<HomeApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider, Provider<Preferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is API, auth manager, then preferences; all three types differ, so a swap
    // fails to compile.
    return new HomeMenuRepository(apiProvider.get(), authManagerProvider.get(), preferencesProvider.get());
  }
}
