/*
 * Shows a RecyclerView list that mixes telecast cards with "show more" tiles. An AsyncListDiffer
 * compares items by id and then by content to work out list changes. getItemViewType maps each
 * Item subtype to a view type, and onCreateViewHolder builds the matching holder. Telecast holders
 * set their own width, load the preview and logo images, and show either a blinking live marker or
 * an expiry time. They pass clicks out through the constructor callbacks, and onRecycled cancels
 * image loads, stops the blink and drops the listeners.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil3.dispose
import coil3.load

import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.ItemSportHomeTelecastBinding
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink

internal class SportTelecastsAdapter(
    private val yandexMetrica: YandexMetricaContract,
    private val onTelecastClickListener: (channelId: String, startTimestamp: Int) -> Unit,
    private val onDvrTelecastLongClickListener: ((View, DvrTelecast) -> Unit)? = null,
    private val onShowMoreClickListener: ((SportHomeRow) -> Unit)? = null,
    private val fillGridColumnWidth: Boolean = false,
) : BaseDiffAdapter<SportTelecastsAdapter.Item>() {

    /**
     * The id decides identity in the differ; ShowMore adds a prefix, so row id 7 becomes
     * "show_more_7" rather than the bare "7" a telecast id could also be.
     */
    sealed class Item(val id: String) {
        data class Telecast(
            val rowName: String,
            val telecast: DvrTelecast,
        ) : Item(telecast.id)

        data class ShowMore(
            val row: SportHomeRow,
        ) : Item("show_more_${row.id}")
    }

    override fun getDiffer() = differ

    /**
     * A matching id means the differ treats it as the same item, possibly moved. Data-class
     * equality then decides whether it needs rebinding, since both subtypes compare all their
     * fields.
     */
    @JvmField val differ: AsyncListDiffer<Item> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    })

    /**
     * The when is exhaustive over the sealed class, so adding a new Item subtype fails to compile
     * here until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is Item.Telecast -> VIEW_TYPE_TELECAST
        is Item.ShowMore -> VIEW_TYPE_SHOW_MORE
    }

    /**
     * The else branch is reached only for a viewType other than the two companion constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_TELECAST -> TelecastViewHolder(
            parent = parent,
            yandexMetrica = yandexMetrica,
            onTelecastClickListener = onTelecastClickListener,
            onDvrTelecastLongClickListener = onDvrTelecastLongClickListener,
            fillGridColumnWidth = fillGridColumnWidth,
        )

        VIEW_TYPE_SHOW_MORE -> ShowMoreViewHolder(
            parent = parent,
            onShowMoreClickListener = onShowMoreClickListener,
        )

        else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
    }

    private class TelecastViewHolder(
        parent: ViewGroup,
        private val yandexMetrica: YandexMetricaContract,
        private val onTelecastClickListener: (channelId: String, startTimestamp: Int) -> Unit,
        private val onDvrTelecastLongClickListener: ((View, DvrTelecast) -> Unit)?,
        private val fillGridColumnWidth: Boolean,
    ) : BaseViewHolder<Item>(parent, R.layout.item_sport_home_telecast) {

        private val binding = ItemSportHomeTelecastBinding.bind(itemView)

        override fun onBind(position: Int, item: Item) {
            // This holder is created only for VIEW_TYPE_TELECAST, so any other Item here means the
            // view types and the list are out of step.
            val telecastItem = item as? Item.Telecast ?: throw IllegalArgumentException("Failed requirement.")
            val telecast = telecastItem.telecast

            // With fillGridColumnWidth the card fills its grid column; otherwise it uses the fixed
            // telecast width dimension. Reassigning layoutParams makes the view apply the change,
            // and nothing happens while the params are null.
            itemView.layoutParams?.apply {
                width = if (fillGridColumnWidth) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    itemView.resources.getDimensionPixelSize(R.dimen.sport_home_dvr_telecast_width)
                }
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = this
            }

            with(binding) {
                with(imageCardView) {
                    setRoundedCornersEnabled(true)
                }

                val image = telecast.previewUrl
                // In night mode a blank dark logo such as "" falls back to the regular
                // channelLogo.
                val channelLogo = if (itemView.context.isInNightMode()) {
                    telecast.channelLogoDark?.takeIf { it.isNotBlank() } ?: telecast.channelLogo
                } else {
                    telecast.channelLogo
                }
                previewImageView.load(image)
                channelLogoImageView.load(channelLogo)

                restrictionTextView.showIfTextNotNullOrEmpty(telecast.restriction)
                nameTextView.text = telecast.name
                channelTextView.text = telecast.channelName

                if (telecast.isPurchased()) {
                    purchaseBadgeTextView.gone()
                } else {
                    purchaseBadgeTextView.visible()
                }

                // Both branches set every related view and start or stop the blink, because a
                // recycled holder may still show the previous telecast's live state.
                if (telecast.isLive()) {
                    expiryTimeTextView.gone()
                    liveLayout.visible()
                    liveDotView.startSportLiveBlink()
                } else {
                    liveDotView.stopSportLiveBlink()
                    liveLayout.gone()
                    expiryTimeTextView.visible()
                    expiryTimeTextView.text = telecast.getFormattedExpireTime(itemView.context)
                }

                itemView.setOnClickListener {
                    // A live telecast sends -1 instead of its start time; a recording starting at
                    // 1000 sends 1000.
                    val startTimestamp = telecast.startTimestamp.takeUnless { telecast.isLive() } ?: -1

                    yandexMetrica.dvrOpenPlayer(telecastItem.rowName, itemView.context.getString(R.string.all), telecast.channelId, true)
                    onTelecastClickListener(telecast.channelId, startTimestamp)
                }

                itemView.setOnLongClickListener {
                    onDvrTelecastLongClickListener?.let { telecastLongClick ->
                        telecastLongClick(binding.rootLayout, telecast)
                    }

                    // Returning true consumes the long press only when a listener exists; false
                    // leaves the default handling in place.
                    return@setOnLongClickListener onDvrTelecastLongClickListener != null
                }
            }
        }

        /**
         * dispose cancels pending image loads so a late result cannot land in a reused view, and
         * clearing the drawable removes the old image.
         */
        override fun onRecycled() {
            with(binding) {
                previewImageView.dispose()
                previewImageView.setImageDrawable(null)
                channelLogoImageView.dispose()
                channelLogoImageView.setImageDrawable(null)
                liveDotView.stopSportLiveBlink()
            }

            // Dropping the listeners releases the closures that captured the last bound telecast.
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
        }
    }

    private class ShowMoreViewHolder(
        parent: ViewGroup,
        private val onShowMoreClickListener: ((SportHomeRow) -> Unit)?,
    ) : BaseViewHolder<Item>(parent, R.layout.view_show_more) {

        override fun onBind(position: Int, item: Item) {
            // The same view-type precondition applies here, for ShowMore items.
            val showMoreItem = item as? Item.ShowMore ?: throw IllegalArgumentException("Failed requirement.")

            with(itemView) {
                updateSportShowMoreSize()
                findViewById<TextView>(R.id.showMoreTextView).setText(R.string.all)

                // When no show-more callback was given, a click does nothing.
                setOnClickListener {
                    onShowMoreClickListener?.invoke(showMoreItem.row)
                }
            }
        }
    }

    companion object {
        /**
         * These constants are returned by getItemViewType and matched in onCreateViewHolder, so
         * they must stay distinct.
         */
        private const val VIEW_TYPE_TELECAST = 0
        private const val VIEW_TYPE_SHOW_MORE = 1
    }
}
