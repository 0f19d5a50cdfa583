package tv.beltenia.app.search.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.search.models.Suggestion

// Stores the query as a global suggestion and then reloads the suggestion list.
class SearchBarPresenterSaveSuggestionClosure(
    private val presenter: SearchBarPresenter,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The insert finishes before the reload starts, so the refreshed list includes the new query.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.suggestionDao.insert(Suggestion("global", query))
            presenter.loadSuggestions("global")
        } catch (e: Exception) {
            // A failed insert is only logged and skips the reload, so the view keeps its previous
            // list.
            Timber.w(e, "Unable to save suggestion")
        }
    }

}
