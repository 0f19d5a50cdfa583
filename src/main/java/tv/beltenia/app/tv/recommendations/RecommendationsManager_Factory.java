/*
 * Creates a RecommendationsManager from five providers: the application coroutine scope, auth
 * manager, home API, general API and Android Context. The constructor only keeps the providers,
 * and each get() resolves all five and builds a new manager, holding no instance itself.
 */
package tv.beltenia.app.tv.recommendations;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.home.HomeApiContract;

public final class RecommendationsManager_Factory implements Factory {
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<HomeApiContract> homeApiProvider;

  public final Provider<ApiContract> apiProvider;

  public final Provider<Context> contextProvider;

  public RecommendationsManager_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<AuthManagerContract> authManagerProvider, Provider<HomeApiContract> homeApiProvider,
      Provider<ApiContract> apiProvider, Provider<Context> contextProvider) {
    this.appScopeProvider = appScopeProvider;
    this.authManagerProvider = authManagerProvider;
    this.homeApiProvider = homeApiProvider;
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // No provider is read before this call, so the cost of resolving the dependencies falls on
    // each get().
    return new RecommendationsManager(appScopeProvider.get(), authManagerProvider.get(), homeApiProvider.get(), apiProvider.get(), contextProvider.get());
  }
}
