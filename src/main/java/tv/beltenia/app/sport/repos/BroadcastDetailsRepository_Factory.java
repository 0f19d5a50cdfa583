/*
 * Builds BroadcastDetailsRepository objects for dependency injection from an API contract provider
 * and an auth manager contract provider.
 */
package tv.beltenia.app.sport.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class BroadcastDetailsRepository_Factory implements Factory<BroadcastDetailsRepository> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public BroadcastDetailsRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BroadcastDetailsRepository get() {
    // The API contract is resolved first, then the auth manager, and each call constructs a fresh
    // repository.
    return new BroadcastDetailsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
