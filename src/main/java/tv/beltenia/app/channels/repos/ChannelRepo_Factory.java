/*
 * Produces ChannelRepo objects from an API provider and an auth manager provider. Because the
 * constructor is private, instances of this factory come only through create, and get hands
 * construction to newInstance.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ChannelRepo_Factory implements Factory<ChannelRepo> {
  private final Provider<ApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private ChannelRepo_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Both providers are resolved afresh on each call, so every get returns a new ChannelRepo.
   */
  @Override
  public ChannelRepo get() {
    return newInstance(apiProvider.get(), authManagerProvider.get());
  }

  public static ChannelRepo_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    return new ChannelRepo_Factory(apiProvider, authManagerProvider);
  }

  /**
   * Lets a caller build the repo directly from ready values, with no providers involved.
   */
  public static ChannelRepo newInstance(ApiContract api, AuthManagerContract authManager) {
    return new ChannelRepo(api, authManager);
  }
}
