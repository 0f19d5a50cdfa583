/*
 * Shows subscription collection entries as channel logos or serial posters, choosing the row
 * layout from each presentation model's type number. The numbers 1 and 2 link ChannelPM and
 * SerialPM, onCreateViewHolder and onBindViewHolder, so all of them must stay in step. Each bind
 * casts the holder and the model to the matching pair. Taps on a row pass the model's
 * CollectionItem to onContentClickListener.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil3.load

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.databinding.ViewSubscriptionChannelBinding
import tv.beltenia.app.databinding.ViewSubscriptionSerialBinding
import tv.beltenia.app.payment.models.SubscriptionDetails
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.serials.views.showSerialActions

class SubscriptionCollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this list. Only setChannels notifies on change, so a caller that writes
     * here directly must call a notify method itself.
     */
    val items = ArrayList<PresentationModel>()

    /**
     * The listener is read once per bind, so one set later reaches a row only after that row is
     * bound again. When it is null, taps do nothing.
     */
    var onContentClickListener: ((SubscriptionDetails.CollectionItem) -> Unit)? = null

    override fun getItemViewType(position: Int) = items[position].type

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // These numbers match the values ChannelPM and SerialPM pass to PresentationModel, and
            // any other type throws.
            2 -> SerialVH(inflater, parent)
            1 -> ChannelVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            1 -> {
                holder as ChannelVH
                // Both casts need the type number and the class to agree, or they throw
                // ClassCastException.
                val pm = item as ChannelPM
                val listener = onContentClickListener
                with(holder) {
                    // Width is set on every bind because a recycled holder keeps the width from
                    // its previous item.
                    itemView.layoutParams.width = if (pm.isHorizontalMode) {
                        itemView.context.dimen(R.dimen.horizontal_mode_channel_width)
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    // Dark logo is used only in night mode, otherwise the regular one
                    val image = pm.item.imageDark?.takeIf { itemView.context.isInNightMode() } ?: pm.item.image
                    // In night mode with imageDark null, the regular image is still loaded.
                    binding.logoImageView.load(image)
                    itemView.setOnClickListener { listener?.invoke(pm.item) }
                }
            }
            2 -> {
                holder as SerialVH
                val pm = item as SerialPM
                val listener = onContentClickListener
                with(holder) {
                    val content = pm.item
                    // The lambda captures content, so the long press acts on the item from this
                    // bind. Its return value comes from showSerialActions.
                    binding.posterImageView.setOnLongClickListener { view ->
                        view.showSerialActions(content.id, content.name, content.isDesired, emptyList(), true)
                    }
                    binding.posterImageView.load(content.image)
                    binding.titleTextView.text = content.name
                    binding.restrictionTextView.showIfTextNotNullOrEmpty(content.restriction)
                    binding.ratingView.setRating(content.rating.getAverageRating())
                    // Title visibility comes from each model, so one list can mix posters with and
                    // without titles.
                    binding.titleTextView.setVisible(pm.showTitle)
                    itemView.setOnClickListener { listener?.invoke(pm.item) }
                }
            }
        }
    }

    /**
     * Replaces every row with channel models that share one isHorizontalMode flag. An empty list
     * clears the adapter.
     */
    fun setChannels(channels: List<SubscriptionDetails.CollectionItem>, isHorizontalMode: Boolean) {
        items.apply {
            clear()
            for (channel in channels) {
                add(ChannelPM(item = channel, isHorizontalMode = isHorizontalMode))
            }
        }
        // A full refresh is needed because every row may have changed.
        notifyDataSetChanged()
    }

    data class ChannelPM(
        val item: SubscriptionDetails.CollectionItem,
        val isHorizontalMode: Boolean,
    ) : PresentationModel(1)

    class ChannelVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_subscription_channel, parent, false)
    ) {

        val binding = ViewSubscriptionChannelBinding.bind(itemView)

        init {
            // Forces the inflated row into the enabled state, whatever the layout sets.
            itemView.isEnabled = true
        }
    }

    data class SerialPM(
        val item: SubscriptionDetails.CollectionItem,
        val showTitle: Boolean,
    ) : PresentationModel(2)

    class SerialVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_subscription_serial, parent, false)
    ) {

        val binding = ViewSubscriptionSerialBinding.bind(itemView)

        init {
            itemView.isEnabled = true
        }
    }
}
