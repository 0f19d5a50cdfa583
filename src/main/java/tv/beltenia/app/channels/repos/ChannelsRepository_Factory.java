/*
 * Creates a ChannelsRepository from four providers: a coroutine scope, the API, the auth manager
 * and the favorites interactor. Only get() resolves them, building one new repository per call.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract;

public final class ChannelsRepository_Factory implements Factory {
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<FavoritesInteractorContract> favoritesInteractorProvider;

  public ChannelsRepository_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider,
      Provider<FavoritesInteractorContract> favoritesInteractorProvider) {
    this.appScopeProvider = appScopeProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
  }

  @Override
  public final Object get() {
    // Unlike ChannelInfoBannersRepository_Factory, the scope comes first here, matching this
    // constructor's order of scope, API, auth manager and favorites interactor.
    return new ChannelsRepository(appScopeProvider.get(), apiProvider.get(), authManagerProvider.get(), favoritesInteractorProvider.get());
  }
}
