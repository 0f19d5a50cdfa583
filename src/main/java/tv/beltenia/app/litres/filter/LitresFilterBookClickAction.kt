/*
 * Handles a tap on a filtered book: logs the choice, then opens the book by id.
 */
package tv.beltenia.app.litres.filter

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.litres.api.FilteredBook

internal class LitresFilterBookClickAction(private val fragment: LitresFilterResultsFragment) : (FilteredBook) -> Unit {

    override fun invoke(book: FilteredBook) {
        fragment.yandexMetrica.bookChoice(book.name, "", "Фильтр")
        // Skipped without a main activity.
        fragment.getMainActivity()?.showLitresBook(book.id)
    }
}
