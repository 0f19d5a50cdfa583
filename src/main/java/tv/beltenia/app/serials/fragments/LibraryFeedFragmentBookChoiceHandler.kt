/*
 * Handles a book tap in the library feed by logging the choice on the fragment's yandexMetrica and
 * then asking the main activity to open the book by id.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.serials.models.BooksRow

private class LibraryFeedFragmentBookChoiceHandler(private val fragment: LibraryFeedFragment) :
    (BooksRow.Book, String?) -> Unit {
    override fun invoke(book: BooksRow.Book, genre: String?) {
        // A null genre is logged as an empty string, alongside a fixed source label.
        fragment.yandexMetrica.bookChoice(book.name, genre.orEmpty(), "Библиотека")
        fragment.mainActivity?.showLitresBook(book.id)
    }
}
