/*
 * Creates a ChannelInfoBannersRepository from four providers: the API, the auth manager, a DAO and
 * a coroutine scope. The providers are stored as given and read only inside get(), so each call
 * produces a new repository.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.channels.db.ChannelInfoBannersDao;

public final class ChannelInfoBannersRepository_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<ChannelInfoBannersDao> channelInfoBannersDaoProvider;

  public final Provider<CoroutineScope> appScopeProvider;

  public ChannelInfoBannersRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ChannelInfoBannersDao> channelInfoBannersDaoProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.channelInfoBannersDaoProvider = channelInfoBannersDaoProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public final Object get() {
    // Arguments must stay in the repository constructor's order: API, auth manager, DAO, then
    // scope.
    return new ChannelInfoBannersRepository(apiProvider.get(), authManagerProvider.get(), channelInfoBannersDaoProvider.get(), appScopeProvider.get());
  }
}
