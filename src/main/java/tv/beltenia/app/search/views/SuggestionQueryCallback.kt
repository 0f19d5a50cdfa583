/*
 * Passes a picked suggestion's query to the search bar, submitting it when submit is true.
 */
package tv.beltenia.app.search.views

import tv.beltenia.app.search.models.Suggestion

internal class SuggestionQueryCallback(
    private val view: SearchBarView,
) : (Suggestion, Boolean) -> Unit {
    override fun invoke(suggestion: Suggestion, submit: Boolean) {
        view.setQuery(suggestion.query, submit)
    }
}
