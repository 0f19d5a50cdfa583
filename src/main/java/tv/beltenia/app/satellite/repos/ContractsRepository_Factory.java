/*
 * Builds a ContractsRepository for Dagger from an API provider and an auth manager provider.
 */
package tv.beltenia.app.satellite.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ContractsRepository_Factory implements Factory<ContractsRepository> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public ContractsRepository_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ContractsRepository get() {
    // Both providers are queried only here, at request time, and the repository is recreated on
    // every call.
    return new ContractsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
