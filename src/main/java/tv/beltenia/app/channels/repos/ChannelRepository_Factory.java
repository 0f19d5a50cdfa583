/*
 * Creates a ChannelRepository from an API provider and an auth manager provider, resolving both
 * only when get() runs. Each call builds a separate repository; whether its dependencies are
 * shared depends on how those providers are bound.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ChannelRepository_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public ChannelRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final Object get() {
    return new ChannelRepository(apiProvider.get(), authManagerProvider.get());
  }
}
