/*
 * Tells DiffUtil how to match book items: by book id for identity, and by comparing the whole book
 * for content.
 */
package tv.beltenia.app.litres.details

import androidx.recyclerview.widget.DiffUtil
import tv.beltenia.app.litres.view.BookViewHolder.BooksItem

internal class BooksDiffCallback : DiffUtil.ItemCallback<BooksItem>() {

    override fun areItemsTheSame(
        oldItem: BooksItem,
        newItem: BooksItem
    ): Boolean {
        return oldItem.book.id == newItem.book.id
    }

    override fun areContentsTheSame(
        oldItem: BooksItem,
        newItem: BooksItem
    ): Boolean {
        // Relies on the book's equals; a false result for an id that matches makes the row rebind
        // in place.
        return oldItem.book == newItem.book
    }
}
