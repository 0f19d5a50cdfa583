/*
 * Builds SportHomeRepository instances for Dagger from an API contract provider and an auth
 * manager contract provider.
 */
package tv.beltenia.app.sport.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class SportHomeRepository_Factory implements Factory<SportHomeRepository> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public SportHomeRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SportHomeRepository get() {
    // Arguments follow the repository constructor order, API then auth manager; each call resolves
    // both and returns a fresh repository.
    return new SportHomeRepository(apiProvider.get(), authManagerProvider.get());
  }
}
