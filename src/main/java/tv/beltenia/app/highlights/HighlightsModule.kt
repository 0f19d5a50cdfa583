package tv.beltenia.app.highlights

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract
import tv.beltenia.app.highlights.contracts.HighlightsContract
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract
import tv.beltenia.app.highlights.presenters.HighlightsPresenter
import tv.beltenia.app.highlights.repos.HighlightDetailsRepo
import tv.beltenia.app.highlights.repos.HighlightsForBroadcastRepo
import tv.beltenia.app.highlights.repos.HighlightsGroupedRepo
import tv.beltenia.app.highlights.repos.HighlightsRepo

/**
 * Provides the highlights repositories and the grouped highlights presenter.
 */
class HighlightsModule {
    fun provideHighlightsRepo(api: ApiContract): HighlightsContract.Repo = HighlightsRepo(api)

    fun provideHighlightsGroupedRepo(api: ApiContract): HighlightsContract.RepoGrouped = HighlightsGroupedRepo(api)

    fun provideHighlightDetailsRepo(api: ApiContract): HighlightDetailsContract.Repo = HighlightDetailsRepo(api)

    fun provideHighlightsForBroadcastRepo(api: ApiContract): HighlightsForBroadcastRepoContract = HighlightsForBroadcastRepo(api)

    fun provideHighlightsPresenter(repo: HighlightsContract.RepoGrouped): HighlightsContract.Presenter = HighlightsPresenter(repo)
}
