/*
 * Provides HighlightDetailsPresenter instances for Dagger, wiring in three repositories: highlight
 * details, highlights for a broadcast and broadcast details. The providers are fixed at
 * construction in public final fields. get() is the only place they are resolved, so nothing is
 * fetched until a presenter is actually requested. Unlike the settings factories, there is no
 * static create method.
 */
package tv.beltenia.app.sport.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.sport.repos.BroadcastDetailsRepository;
import tv.beltenia.app.sport.repos.HighlightDetailsRepository;
import tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository;

public final class HighlightDetailsPresenter_Factory implements Factory<HighlightDetailsPresenter> {
  public final Provider<HighlightDetailsRepository> highlightDetailsRepositoryProvider;

  public final Provider<HighlightsForBroadcastRepository> highlightsForBroadcastRepositoryProvider;

  public final Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider;

  public HighlightDetailsPresenter_Factory(
      Provider<HighlightDetailsRepository> highlightDetailsRepositoryProvider,
      Provider<HighlightsForBroadcastRepository> highlightsForBroadcastRepositoryProvider,
      Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider) {
    this.highlightDetailsRepositoryProvider = highlightDetailsRepositoryProvider;
    this.highlightsForBroadcastRepositoryProvider = highlightsForBroadcastRepositoryProvider;
    this.broadcastDetailsRepositoryProvider = broadcastDetailsRepositoryProvider;
  }

  @Override
  public HighlightDetailsPresenter get() {
    // Arguments follow the presenter constructor order, which differs from
    // BroadcastDetailsPresenter_Factory: highlight details comes first and broadcast details last.
    return new HighlightDetailsPresenter(highlightDetailsRepositoryProvider.get(), highlightsForBroadcastRepositoryProvider.get(), broadcastDetailsRepositoryProvider.get());
  }
}
