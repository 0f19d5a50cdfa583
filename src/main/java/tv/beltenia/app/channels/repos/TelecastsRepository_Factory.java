/*
 * Creates a TelecastsRepository that depends only on the API. Each get() reads the provider and
 * wraps the result in a new repository.
 */
package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;

public final class TelecastsRepository_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public TelecastsRepository_Factory(Provider<ApiContract> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final Object get() {
    return new TelecastsRepository(apiProvider.get());
  }
}
