/*
 * Contract between the search bar's presenter and view: the presenter loads suggestions by
 * category name and saves typed queries, and the view receives suggestion lists.
 */
package tv.beltenia.app.search.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.search.models.Suggestion

interface SearchBarContract {

    interface Presenter : MvpPresenter<View> {
        fun loadSuggestions(categoryName: String)
        fun saveSuggestion(query: String)
    }

    interface View : MvpView {

        fun setSuggestions(suggestions: List<Suggestion>)

    }
}
