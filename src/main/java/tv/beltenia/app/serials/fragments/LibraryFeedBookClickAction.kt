/*
 * Handles a book click in the library feed by logging the choice for analytics, then opening that
 * book through the main activity.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.BooksRow

class LibraryFeedBookClickAction(
    @JvmField val fragment: LibraryFeedFragment,
) : Function2<BooksRow.Book, String?, Unit> {
    override fun invoke(book: BooksRow.Book, rowTitle: String?) {
        // A null row title is logged as an empty string, so the log call always gets a non-null
        // title.
        fragment.yandexMetrica.bookChoice(book.name, rowTitle ?: "", "Библиотека")
        val mainActivity = this.fragment.getMainActivity()
        // If the fragment has no main activity, the click is logged but no book opens.
        mainActivity?.showLitresBook(book.id)
    }
}
