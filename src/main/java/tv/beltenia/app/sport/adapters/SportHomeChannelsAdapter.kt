/*
 * Feeds a RecyclerView of sport channel logos through an AsyncListDiffer, wrapping each
 * SportHomeChannel in a sealed Item so that a show-more cell can share the same list.
 * getItemViewType maps each Item subtype to a number, and onCreateViewHolder maps that number back
 * to the matching holder. Channel holders size the thumbnail to fixed card dimensions or to the
 * grid column, choose a logo URL by night mode, and load it with Coil. They cancel any earlier
 * request first, so a reused view does not show a stale logo.
 */
package tv.beltenia.app.sport.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.util.CoilUtils
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.databinding.ItemPopularChannelBinding
import tv.beltenia.app.sport.models.SportHomeChannel

class SportHomeChannelsAdapter(
    private val onChannelClickListener: (SportHomeChannel) -> Unit,
    private val fillGridColumnWidth: Boolean = false,
) : BaseDiffAdapter<SportHomeChannelsAdapter.Item>(null) {
    /**
     * Rows match by id, so two channels with the same id count as one row. Contents use data-class
     * equality, so a Channel row redraws only when its SportHomeChannel is no longer equal.
     */
    private val differ = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    )
    override fun getDiffer(): AsyncListDiffer<Item> = differ

    /**
     * The numbers 0 and 1 must stay in step with onCreateViewHolder, which throws for any other
     * value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is Item.Channel -> 0
            is Item.ShowMore -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ChannelViewHolder(parent, onChannelClickListener, fillGridColumnWidth)
            1 -> ShowMoreViewHolder(parent, R.layout.view_show_more)
            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    /**
     * Every channel becomes an Item.Channel, so this overload never adds a ShowMore entry.
     */
    fun setItems(items: List<SportHomeChannel>) {
        setItems(items.map { Item.Channel(it) }, null)
    }

    /**
     * id is the diffing key. ShowMore uses null, so two ShowMore entries would match each other.
     */
    sealed class Item(val id: String?) {
        data class Channel(
            val channel: SportHomeChannel,
        ) : Item(channel.id)

        object ShowMore : Item(null)
    }

    class ChannelViewHolder(
        parent: ViewGroup,
        private val onChannelClickListener: (SportHomeChannel) -> Unit,
        private val fillGridColumnWidth: Boolean,
    ) : BaseViewHolder<Item>(parent, R.layout.item_popular_channel) {
        private val binding = ItemPopularChannelBinding.bind(itemView)

        override fun onBind(position: Int, item: Item) {
            // Fails fast if a view type and its item get out of step. After this check item is
            // smart-cast, so the when below has only one branch.
            require(item is Item.Channel)

            // The dimensions are read again on every bind. They are the same for every position.
            val cardWidth = itemView.resources.getDimensionPixelSize(
                R.dimen.sport_home_channel_card_width
            )
            val cardHeight = itemView.resources.getDimensionPixelSize(
                R.dimen.sport_home_channel_card_height
            )
            val cardPadding = itemView.resources.getDimensionPixelSize(
                R.dimen.sport_home_channel_card_padding
            )
            // In fill mode the item and the thumbnail stretch to the column width while the height
            // stays fixed. Otherwise both thumbnail sides are fixed and the item width is left as
            // it is.
            if (fillGridColumnWidth) {
                itemView.updateLayoutParams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding.thumbnailImageView.updateLayoutParams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = cardHeight
                }
            } else {
                binding.thumbnailImageView.updateLayoutParams {
                    width = cardWidth
                    height = cardHeight
                }
            }
            binding.thumbnailImageView.updatePadding(
                left = cardPadding,
                top = cardPadding,
                right = cardPadding,
                bottom = cardPadding,
            )

            when (item) {
                is Item.Channel -> {
                    val channel = item.channel
                    itemView.setOnClickListener {
                        onChannelClickListener.invoke(channel)
                    }
                    // In night mode prefer the dark logo variants, falling back to the cropped logo
                    val imageUrl = if (itemView.context.isInNightMode()) {
                        channel.logoCropDark ?: channel.logoDark ?: channel.logoCropped
                    } else {
                        channel.logoCropped
                    }

                    binding.thumbnailImageView.apply {
                        // Cancelling the earlier request stops a slow load for a previous channel
                        // from landing after this one. Clearing the drawable hides the old logo
                        // while the new one loads.
                        CoilUtils.dispose(this)
                        setImageDrawable(null)
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        SingletonImageLoader.get(context).enqueue(
                            ImageRequest.Builder(context)
                                .data(imageUrl)
                                .target(this)
                                .build()
                        )
                    }
                }
            }
        }

        /**
         * Releases the pending load and the image when the view leaves the screen, so a reused
         * view starts empty.
         */
        override fun onRecycled() {
            binding.apply {
                CoilUtils.dispose(thumbnailImageView)
                thumbnailImageView.setImageDrawable(null)
            }
        }
    }

    class ShowMoreViewHolder(parent: ViewGroup, @LayoutRes layout: Int) : BaseViewHolder<Item>(
        parent, layout
    ) {
        override fun onBind(position: Int, item: Item) {
            // Throws IllegalArgumentException when given a Channel item, which would mean the view
            // types are out of step.
            require(item is Item.ShowMore)
            itemView.apply {
                updateSportShowMoreSize()
                // The label is set on every bind from R.string.all.
                findViewById<TextView>(R.id.showMoreTextView).setText(R.string.all)
                // Clicks are consumed without any action
                setOnClickListener { }
            }
        }
    }
}
