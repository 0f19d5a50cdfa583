package tv.beltenia.app.highlights.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.highlights.contracts.HighlightDetailsContract;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;

/**
 * Factory building a new HighlightDetailsPresenter per get from the details repository and the
 * highlights repository for a broadcast.
 */
public final class HighlightDetailsPresenter_Factory implements Factory<HighlightDetailsPresenter> {
    private final Provider<HighlightDetailsContract.Repo> detailsRepoProvider;

    private final Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider;

    private HighlightDetailsPresenter_Factory(
            Provider<HighlightDetailsContract.Repo> detailsRepoProvider,
            Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider) {
        this.detailsRepoProvider = detailsRepoProvider;
        this.highlightsForBroadcastRepoProvider = highlightsForBroadcastRepoProvider;
    }

    @Override
    public HighlightDetailsPresenter get() {
        return newInstance(detailsRepoProvider.get(), highlightsForBroadcastRepoProvider.get());
    }

    public static HighlightDetailsPresenter_Factory create(
            Provider<HighlightDetailsContract.Repo> detailsRepoProvider,
            Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider) {
        return new HighlightDetailsPresenter_Factory(detailsRepoProvider, highlightsForBroadcastRepoProvider);
    }

    public static HighlightDetailsPresenter newInstance(HighlightDetailsContract.Repo detailsRepo,
            HighlightsForBroadcastRepoContract highlightsForBroadcastRepo) {
        return new HighlightDetailsPresenter(detailsRepo, highlightsForBroadcastRepo);
    }
}
