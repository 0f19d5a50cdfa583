package tv.beltenia.app.litres.details

import tv.beltenia.app.serials.models.BooksRow

/**
 * What a tap on a book card does.
 */
typealias BookClickListener = (BooksRow.Book) -> Unit
