/*
 * Shows a list of Serial items in a RecyclerView, one card per item with a poster loaded through
 * Coil, a title, an age restriction, an average rating and a purchase label. The adapter returns
 * its AsyncListDiffer from getDiffer. The differ matches items by id and redraws them when they
 * are not equal. Every holder gets the overlay and horizontal flags and the click callback when it
 * is created. Overlay styling is applied once, while everything that depends on the item is set
 * again in each onBind because holders are recycled.
 */
package tv.beltenia.app.serials.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ItemSerialBinding
import tv.beltenia.app.serials.models.Serial
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.serials.views.showSerialActions

import kotlin.LazyThreadSafetyMode

class SerialsAdapter(
    private val isOverlay: Boolean,
    private val isHorizontal: Boolean,
    private val onSerialClickListener: (Serial) -> Unit,
) : BaseDiffAdapter<Serial>() {

    class SerialViewHolder(
        parent: ViewGroup,
        isOverlay: Boolean,
        private val isHorizontal: Boolean,
        internal val onClickListener: (Serial) -> Unit,
    ) : BaseViewHolder<Serial>(parent, R.layout.item_serial) {

        private val binding = ItemSerialBinding.bind(itemView)
        /**
         * The card is the screen width divided by 1.1, for example 1080 px gives 981 px. The lazy
         * value is computed once per holder and has no synchronization, so it is only read from
         * the bind path.
         */
        private val horizontalPosterWidth by lazy(LazyThreadSafetyMode.NONE) {
            val metrics = itemView.context.resources.displayMetrics
            (metrics.widthPixels.toFloat() / 1.1f).toInt()
        }

        init {
            // Runs once per holder, so overlay holders keep white titles and poster views without
            // a stroke.
            if (isOverlay) {
                binding.titleTextView.setTextColor(getColorCompat(R.color.white))
                binding.posterImageView.strokeWidth = 0f
            }
        }

        override fun onBind(position: Int, item: Serial) {
            with(binding) {
                val context = posterImageView.context
                val url = item.images?.poster
                // The request is enqueued asynchronously and the loaded image goes into
                // posterImageView.
                val request = ImageRequest.Builder(context).data(url).target(posterImageView).build()
                SingletonImageLoader.get(context).enqueue(request)

                // The listeners are set again on every bind so they capture the item now shown,
                // not one left from an earlier bind.
                itemView.setOnClickListener {
                    onClickListener(item)
                }
                itemView.setOnLongClickListener { view ->
                    view.showSerialActions(item.id, item.name, item.isDesired, emptyList(), true)
                }

                // The width is set on every bind, so a recycled view always takes this adapter's
                // orientation.
                itemView.layoutParams.width = if (isHorizontal) {
                    horizontalPosterWidth
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }

                restrictionTextView.showIfTextNotNullOrEmpty(item.restriction)
                titleTextView.text = item.name
                ratingView.rating = item.rating.getAverageRating()

                // Both branches are needed because a recycled view keeps the visibility it had
                // before.
                if (item.isPurchased) {
                    purchaseTextView.gone()
                } else {
                    purchaseTextView.visible()
                }
            }
        }
    }

    override fun getDiffer() = differ


    /**
     * Same id means the same item; any difference reported by equals makes the row bind again.
     */
    @JvmField val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Serial>() {

        override fun areItemsTheSame(oldItem: Serial, newItem: Serial): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Serial, newItem: Serial): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * viewType is ignored because this adapter has only one kind of row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SerialViewHolder(parent, isOverlay, isHorizontal, onSerialClickListener)
    }
}
