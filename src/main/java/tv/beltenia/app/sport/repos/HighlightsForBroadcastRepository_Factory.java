/*
 * Produces HighlightsForBroadcastRepository instances for Dagger from one API contract provider;
 * get() asks that provider each time and wraps the result in a new repository.
 */
package tv.beltenia.app.sport.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;

public final class HighlightsForBroadcastRepository_Factory implements Factory<HighlightsForBroadcastRepository> {
  public final Provider<ApiContract> apiProvider;

  public HighlightsForBroadcastRepository_Factory(Provider<ApiContract> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightsForBroadcastRepository get() {
    return new HighlightsForBroadcastRepository(apiProvider.get());
  }
}
