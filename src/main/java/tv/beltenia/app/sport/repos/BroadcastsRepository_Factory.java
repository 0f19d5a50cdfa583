/*
 * Supplies BroadcastsRepository instances for Dagger from a single API contract provider, which is
 * resolved anew on each get() call that builds a new repository.
 */
package tv.beltenia.app.sport.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;

public final class BroadcastsRepository_Factory implements Factory<BroadcastsRepository> {
  public final Provider<ApiContract> apiProvider;

  public BroadcastsRepository_Factory(Provider<ApiContract> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BroadcastsRepository get() {
    return new BroadcastsRepository(apiProvider.get());
  }
}
