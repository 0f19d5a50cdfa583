/*
 * Shows a list of FilteredBook items in a RecyclerView, where an AsyncListDiffer works out list
 * changes in the background and the base adapter reaches it through getDiffer. Each row's view
 * holder loads the cover image with Coil, shows or hides the purchase label, and passes taps to
 * the click callback given to the adapter. The EndlessDataLoader is passed straight on to
 * BaseDiffAdapter.
 */
package tv.beltenia.app.litres.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.databinding.ItemLibraryBookBinding
import tv.beltenia.app.litres.api.FilteredBook

class FilteredBooksAdapter(
    val onFilteredBookClickListener: ((FilteredBook) -> Unit),
    onItemBindListener: EndlessDataLoader
) : BaseDiffAdapter<FilteredBook>(onItemBindListener) {
    /**
     * Returns the differ field below, so the base adapter uses the same differ instance that holds
     * this adapter's current list.
     */
    override fun getDiffer() = differ

    /**
     * Rows count as the same item when their ids match, and as unchanged only when the whole
     * objects are equal under ==, so a changed field on a kept id triggers a rebind instead of a
     * move.
     */
    @JvmField val differ: AsyncListDiffer<FilteredBook> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<FilteredBook>() {
        override fun areItemsTheSame(oldItem: FilteredBook, newItem: FilteredBook): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: FilteredBook, newItem: FilteredBook): Boolean =
            oldItem == newItem
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilteredBookViewHolder(parent, onFilteredBookClickListener)
    }

    class FilteredBookViewHolder(
        parent: ViewGroup, val onClickListener: ((FilteredBook) -> Unit)
    ) : BaseViewHolder<FilteredBook>(parent, R.layout.item_library_book) {
        val binding = ItemLibraryBookBinding.bind(itemView)

        override fun onBind(position: Int, item: FilteredBook) {
            with(binding.thumbnailImageView) {
                // Starts a new request on the shared image loader on every bind, with corners
                // rounded to 8 dp converted to pixels for this device.
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(item.image)
                        .target(this)
                        .transformations(
                            RoundedCornersTransformation(
                                itemView.context.dipF(8)
                            )
                        )
                        .build()
                )
            }
            binding.purchaseTextView.apply {
                // isPurchased is nullable, and only an explicit true hides the label, so null
                // counts as not purchased and the label stays visible.
                if (item.isPurchased == true) gone()
                else visible()
            }
            // Sets the listener again on each bind so a recycled row reports its current item, not
            // the one it showed before.
            itemView.setOnClickListener { onClickListener(item) }
            // Forces full width on every bind, whatever width the inflated layout params carried.
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            with(binding.restrictionTextView) {
                showIfTextNotNullOrEmpty(item.restriction)
            }
            binding.nameTextView.text = item.name
        }
    }
}
