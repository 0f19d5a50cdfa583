/*
 * Supplies BroadcastDetailsPresenter instances for Dagger from three repository providers:
 * broadcast details, highlights for a broadcast, and the broadcasts list. Unlike the settings
 * factories it offers no static create method, so callers build it through its constructor. Each
 * get() resolves the repositories in declaration order and constructs a new presenter from them.
 */
package tv.beltenia.app.sport.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.sport.repos.BroadcastDetailsRepository;
import tv.beltenia.app.sport.repos.BroadcastsRepository;
import tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository;

public final class BroadcastDetailsPresenter_Factory implements Factory<BroadcastDetailsPresenter> {
  public final Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider;

  public final Provider<HighlightsForBroadcastRepository> highlightsForBroadcastRepositoryProvider;

  public final Provider<BroadcastsRepository> broadcastsRepositoryProvider;

  public BroadcastDetailsPresenter_Factory(
      Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider,
      Provider<HighlightsForBroadcastRepository> highlightsForBroadcastRepositoryProvider,
      Provider<BroadcastsRepository> broadcastsRepositoryProvider) {
    this.broadcastDetailsRepositoryProvider = broadcastDetailsRepositoryProvider;
    this.highlightsForBroadcastRepositoryProvider = highlightsForBroadcastRepositoryProvider;
    this.broadcastsRepositoryProvider = broadcastsRepositoryProvider;
  }

  @Override
  public BroadcastDetailsPresenter get() {
    // The argument order here must match the presenter constructor: details repository, then
    // highlights, then the broadcasts repository.
    return new BroadcastDetailsPresenter(broadcastDetailsRepositoryProvider.get(), highlightsForBroadcastRepositoryProvider.get(), broadcastsRepositoryProvider.get());
  }
}
