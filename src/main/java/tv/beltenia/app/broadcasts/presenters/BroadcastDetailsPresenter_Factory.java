/*
 * Dagger factory for BroadcastDetailsPresenter, built from a broadcast details repo and a
 * highlights-for-broadcast repo, each taken from its own provider. create stores the two
 * providers, get resolves both and delegates to newInstance, and newInstance calls the presenter
 * constructor, so every get yields a new presenter.
 */
package tv.beltenia.app.broadcasts.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract$Repo;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;

/**
 * Supplies the repo that BroadcastsModule_ProvideBroadcastDetailsRepoFactory can produce, when the
 * graph wires them together.
 */
public final class BroadcastDetailsPresenter_Factory implements Factory<BroadcastDetailsPresenter> {
    private final Provider<BroadcastDetailsContract$Repo> detailsRepoProvider;

    private final Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider;

    private BroadcastDetailsPresenter_Factory(
            Provider<BroadcastDetailsContract$Repo> detailsRepoProvider,
            Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider) {
        this.detailsRepoProvider = detailsRepoProvider;
        this.highlightsForBroadcastRepoProvider = highlightsForBroadcastRepoProvider;
    }

    @Override
    public BroadcastDetailsPresenter get() {
        // The details repo is resolved before the highlights repo, and the two are passed in that
        // order; swapping them would not compile because their types differ.
        return newInstance(detailsRepoProvider.get(), highlightsForBroadcastRepoProvider.get());
    }

    public static BroadcastDetailsPresenter_Factory create(
            Provider<BroadcastDetailsContract$Repo> detailsRepoProvider,
            Provider<HighlightsForBroadcastRepoContract> highlightsForBroadcastRepoProvider) {
        return new BroadcastDetailsPresenter_Factory(detailsRepoProvider, highlightsForBroadcastRepoProvider);
    }

    /**
     * Builds a presenter directly from dependencies that are already resolved, without going
     * through providers.
     */
    public static BroadcastDetailsPresenter newInstance(BroadcastDetailsContract$Repo detailsRepo,
            HighlightsForBroadcastRepoContract highlightsForBroadcastRepo) {
        return new BroadcastDetailsPresenter(detailsRepo, highlightsForBroadcastRepo);
    }
}
