/*
 * RecyclerView adapter for book items whose updates are diffed off the main thread by an
 * AsyncListDiffer using BooksDiffCallback. Every row is a BookViewHolder wired to the same click
 * listener.
 */
package tv.beltenia.app.litres.details

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.litres.view.BookViewHolder
import tv.beltenia.app.litres.view.BookViewHolder.BooksItem

class BooksAdapter(
    val onBookClickListener: BookClickListener
) : BaseDiffAdapter<BooksItem>() {

    /**
     * The differ is built once with this adapter as its target, so it sends change notifications
     * here.
     */
    private val differ = AsyncListDiffer(this, BooksDiffCallback())

    override fun getDiffer(): AsyncListDiffer<BooksItem> = differ

    /**
     * viewType is ignored because all rows share one holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        return BookViewHolder(parent, onBookClickListener)
    }
}
