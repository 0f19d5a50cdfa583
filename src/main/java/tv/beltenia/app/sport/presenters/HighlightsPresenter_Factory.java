/*
 * Supplies HighlightsPresenter objects for dependency injection from a single
 * HighlightsGroupedRepository provider, constructing a new presenter on every get() call and
 * resolving the repository at that moment.
 */
package tv.beltenia.app.sport.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.sport.repos.HighlightsGroupedRepository;

public final class HighlightsPresenter_Factory implements Factory<HighlightsPresenter> {
  public final Provider<HighlightsGroupedRepository> repoProvider;

  public HighlightsPresenter_Factory(Provider<HighlightsGroupedRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public HighlightsPresenter get() {
    return new HighlightsPresenter(repoProvider.get());
  }
}
