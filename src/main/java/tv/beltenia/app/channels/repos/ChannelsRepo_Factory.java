/*
 * Creates ChannelsRepo instances from providers for the appScope coroutine scope, the API, the
 * auth manager and a favorites interactor. create stores the four providers. get resolves them and
 * hands the values to newInstance, which calls the repo constructor.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract;

public final class ChannelsRepo_Factory implements Factory<ChannelsRepo> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<FavoritesInteractorContract> favoritesInteractorProvider;

  private ChannelsRepo_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider,
      Provider<FavoritesInteractorContract> favoritesInteractorProvider) {
    this.appScopeProvider = appScopeProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
  }

  /**
   * Provider.get runs once per dependency on each call, in the order scope, API, auth manager,
   * favorites. Nothing is cached, so every call yields a new ChannelsRepo.
   */
  @Override
  public ChannelsRepo get() {
    return newInstance(appScopeProvider.get(), apiProvider.get(), authManagerProvider.get(), favoritesInteractorProvider.get());
  }

  public static ChannelsRepo_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider,
      Provider<FavoritesInteractorContract> favoritesInteractorProvider) {
    return new ChannelsRepo_Factory(appScopeProvider, apiProvider, authManagerProvider, favoritesInteractorProvider);
  }

  /**
   * The scope comes first here, matching the ChannelsRepo constructor. Because all four parameter
   * types differ, a swapped argument would not compile.
   */
  public static ChannelsRepo newInstance(CoroutineScope appScope, ApiContract api,
      AuthManagerContract authManager, FavoritesInteractorContract favoritesInteractor) {
    return new ChannelsRepo(appScope, api, authManager, favoritesInteractor);
  }
}
