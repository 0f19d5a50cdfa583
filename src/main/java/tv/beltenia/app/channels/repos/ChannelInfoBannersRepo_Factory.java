/*
 * Builds ChannelInfoBannersRepo instances behind the dagger Factory interface, using four
 * providers: API, auth manager, banners DAO and the appScope coroutine scope. create wraps the
 * providers in a factory. get pulls one value from each provider and passes them to newInstance,
 * which calls the repo constructor.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.channels.db.ChannelInfoBannersDao;

public final class ChannelInfoBannersRepo_Factory implements Factory<ChannelInfoBannersRepo> {
  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<ChannelInfoBannersDao> channelInfoBannersDaoProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private ChannelInfoBannersRepo_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ChannelInfoBannersDao> channelInfoBannersDaoProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.channelInfoBannersDaoProvider = channelInfoBannersDaoProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * Every provider is called on each invocation and a new repo is built each time. This class
   * caches nothing, so any sharing of a repo depends on the providers supplied.
   */
  @Override
  public ChannelInfoBannersRepo get() {
    return newInstance(apiProvider.get(), authManagerProvider.get(), channelInfoBannersDaoProvider.get(), appScopeProvider.get());
  }

  public static ChannelInfoBannersRepo_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ChannelInfoBannersDao> channelInfoBannersDaoProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new ChannelInfoBannersRepo_Factory(apiProvider, authManagerProvider, channelInfoBannersDaoProvider, appScopeProvider);
  }

  /**
   * The argument order must match the ChannelInfoBannersRepo constructor, which takes the scope
   * last, unlike ChannelsRepo where the scope comes first.
   */
  public static ChannelInfoBannersRepo newInstance(ApiContract api, AuthManagerContract authManager,
      ChannelInfoBannersDao channelInfoBannersDao, CoroutineScope appScope) {
    return new ChannelInfoBannersRepo(api, authManager, channelInfoBannersDao, appScope);
  }
}
