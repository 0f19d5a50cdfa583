/*
 * Shows one book in a RecyclerView row. The holder inflates the library book layout and adds an
 * end margin once, when it is created. On each bind it casts the item to BooksItem and wires the
 * click callback. It then loads the cover through Coil's shared loader with rounded corners and
 * sets the restriction and purchase labels. onRecycled cancels the image load so a reused view
 * does not keep an old cover.
 */
package tv.beltenia.app.litres.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ItemLibraryBookBinding
import tv.beltenia.app.serials.models.BooksRow

class BookViewHolder(
    parent: ViewGroup,
    private val onClickListener: (BooksRow.Book) -> Unit,
) : BaseViewHolder<BaseItem>(
    parent,
    R.layout.item_library_book
) {

    private val binding = ItemLibraryBookBinding.bind(itemView)

    init {
        val itemView = itemView
        // Assumes the inflated view already has RecyclerView layout params; the cast throws if
        // they are null or of another type.
        val marginLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        marginLayoutParams.marginEnd = itemView.context.dip(8)
        itemView.layoutParams = marginLayoutParams
    }

    override fun onBind(position: Int, item: BaseItem) {
        // An item that is not a BooksItem throws ClassCastException here, so the adapter must
        // route only BooksItem to this holder.
        val booksItem = item as BooksItem

        itemView.setOnClickListener { onClickListener(booksItem.book) }

        with(binding) {
            with(thumbnailImageView) {
                // Cancels any load still running from an earlier bind, so a slow previous cover
                // cannot land on this reused view.
                CoilUtils.dispose(this)
                setImageDrawable(null)

                val image = booksItem.book.image

                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context).apply {
                        data(image)
                        target(this@with)
                        transformations(
                            RoundedCornersTransformation(itemView.context.dipF(8))
                        )
                    }.build()
                )
            }

            restrictionTextView.showIfTextNotNullOrEmpty(booksItem.book.restriction)

            nameTextView.text = booksItem.book.name

            // The purchase label shows only for books not yet bought.
            if (booksItem.book.isPurchased) {
                purchaseTextView.gone()
            } else {
                purchaseTextView.visible()
            }
        }
    }

    override fun onRecycled() {
        with(binding) {
            CoilUtils.dispose(thumbnailImageView)
            thumbnailImageView.setImageDrawable(null)
        }
    }

    data class BooksItem(
        val book: BooksRow.Book
    ) : BaseItem
}
