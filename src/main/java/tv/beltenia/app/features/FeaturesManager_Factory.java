/*
 * Builds a FeaturesManager on each get() call from four providers: an application CoroutineScope,
 * the preferences contract, the API contract and the auth manager. The scope comes from
 * appScopeProvider, so the manager shares whatever scope that binding hands out. Each call asks
 * every provider again rather than caching the results.
 */
package tv.beltenia.app.features;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;

public final class FeaturesManager_Factory implements Factory {
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public FeaturesManager_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<PreferencesContract> preferencesProvider, Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.appScopeProvider = appScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is scope, preferences, API, then auth manager; each type differs, so a
    // swap fails to compile.
    return new FeaturesManager(appScopeProvider.get(), preferencesProvider.get(), apiProvider.get(), authManagerProvider.get());
  }
}
