/*
 * Shows filtered serials as full-width poster cards. The adapter keeps its list in an
 * AsyncListDiffer, which it hands to the base class through getDiffer, and creates one
 * FilteredSerialViewHolder per row. Each holder binds a FilteredSerial into the item_serial
 * layout: poster, title, age restriction, and the free-episode and purchase markers chosen from
 * the item's flags. A tap passes the serial to the constructor's callback, and a long press opens
 * the serial actions for it.
 */
package tv.beltenia.app.serials.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.databinding.ItemSerialBinding
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.serials.views.showSerialActions

class FilteredSerialsAdapter(
    private val onFilteredSerialClickListener: (FilteredSerial) -> Unit,
    onItemBindListener: EndlessDataLoader
) : BaseDiffAdapter<FilteredSerial>(onItemBindListener) {

    /**
     * Rows match by id alone, so a serial whose other fields change is rebound in place instead of
     * being removed and reinserted. Full equality then decides whether that rebind is needed.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<FilteredSerial>() {
        override fun areItemsTheSame(oldItem: FilteredSerial, newItem: FilteredSerial): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FilteredSerial,
            newItem: FilteredSerial
        ): Boolean {
            return oldItem == newItem
        }
    })

    override fun getDiffer() = differ

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilteredSerialViewHolder(parent, onFilteredSerialClickListener)
    }

    class FilteredSerialViewHolder(
        parent: ViewGroup,
        private val onClickListener: (FilteredSerial) -> Unit
    ) : BaseViewHolder<FilteredSerial>(parent, R.layout.item_serial) {

        private val binding = ItemSerialBinding.bind(itemView)

        init {
            // Hidden once, when the holder is created. onBind still sets the rating value, but
            // nothing in this holder makes the view visible again.
            binding.ratingView.gone()
        }

        override fun onBind(position: Int, item: FilteredSerial) {
            with(binding) {
                val imageLoader: ImageLoader = SingletonImageLoader.get(posterImageView.context)
                val request = ImageRequest.Builder(posterImageView.context)
                    .data(item.image)
                    .target(posterImageView)
                    .build()
                imageLoader.enqueue(request)

                // Both listeners are set again on every bind so that a recycled holder reports the
                // item it now shows, not the one it was first bound to.
                itemView.setOnClickListener { onClickListener(item) }
                itemView.setOnLongClickListener {
                    it.showSerialActions(item.id, item.name, item.isDesired, emptyList(), true)
                }
                // The width is forced on every bind, so the card fills its parent whatever width
                // the layout declares.
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                restrictionTextView.showIfTextNotNullOrEmpty(item.restriction)
                ratingView.rating = item.rating.getAverageRating()
                titleTextView.text = item.name

                // Cases: free episodes and not purchased shows the sticker and hides the purchase
                // label. No free episodes and not purchased hides the sticker and shows the label.
                // Purchased hides both.
                freeEpisodeSticker.root.setVisible(item.hasFreeEpisodes && !item.isPurchased)

                if (item.isPurchased || item.hasFreeEpisodes) {
                    purchaseTextView.gone()
                } else {
                    purchaseTextView.visible()
                }
            }
        }
    }
}
