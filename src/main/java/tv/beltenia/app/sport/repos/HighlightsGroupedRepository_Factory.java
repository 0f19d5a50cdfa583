/*
 * Supplies HighlightsGroupedRepository objects for dependency injection, asking the stored API
 * contract provider on every get() call and wrapping its result in a new repository.
 */
package tv.beltenia.app.sport.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;

public final class HighlightsGroupedRepository_Factory implements Factory<HighlightsGroupedRepository> {
  public final Provider<ApiContract> apiProvider;

  public HighlightsGroupedRepository_Factory(Provider<ApiContract> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightsGroupedRepository get() {
    return new HighlightsGroupedRepository(apiProvider.get());
  }
}
