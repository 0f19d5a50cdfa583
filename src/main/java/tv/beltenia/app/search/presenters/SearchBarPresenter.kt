/*
 * Loads stored search suggestions into the attached view and saves new queries, each on
 * viewModelScope. Saving runs SearchBarPresenterSaveSuggestionClosure, which inserts the query
 * through suggestionDao and then reloads the list.
 */
package tv.beltenia.app.search.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.search.contracts.SearchBarContract
import tv.beltenia.app.search.contracts.SuggestionDao

class SearchBarPresenter(
    database: AppDatabase
) : BasePresenter<SearchBarContract.View>(), SearchBarContract.Presenter {

    /**
     * Not private, because the save closure inserts through it.
     */
    val suggestionDao: SuggestionDao = database.suggestionDao()

    override fun loadSuggestions(categoryName: String) {
        viewModelScope.launch {
            try {
                view?.setSuggestions(suggestionDao.getAll())
            } catch (e: Exception) {
                // On failure the view gets an empty list rather than keeping old suggestions.
                view?.setSuggestions(emptyList())
                Timber.w(e, "Unable to load suggestions")
            }
        }
    }

    override fun saveSuggestion(query: String) {
        viewModelScope.launch(block = SearchBarPresenterSaveSuggestionClosure(this, query))
    }

}
