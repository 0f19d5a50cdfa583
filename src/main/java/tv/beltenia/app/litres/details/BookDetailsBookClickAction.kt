/*
 * On a recommended-book click, logs the choice by book name with two fixed labels, then opens that
 * book by id through the main activity, if there is one.
 */
package tv.beltenia.app.litres.details

import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.serials.models.BooksRow

class BookDetailsBookClickAction(private val fragment: BookDetailsFragment) : Function1<BooksRow.Book, Unit> {
    override fun invoke(book: BooksRow.Book) {
        fragment.yandexMetrica.bookChoice(book.name, "Рекомендации", "Детали")

        fragment.mainActivity?.showLitresBook(book.id)
    }
}
