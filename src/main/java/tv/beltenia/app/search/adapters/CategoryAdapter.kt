/*
 * Shows mixed search results in one RecyclerView, giving channels, telecasts, sport broadcasts,
 * movies, books and radio stations each their own layout. Callers fill items with presentation
 * models whose numeric type (1 to 6) chooses both the holder built in onCreateViewHolder and the
 * casts made in onBindViewHolder, so each model class and its holder class must stay paired. Every
 * holder sends taps on the whole row to onItemClickListener with the model's SearchContentItem.
 * Most holders also check with require that the item's extra has the subtype they read.
 * onViewRecycled undoes the per-row work that telecast and broadcast binding starts.
 */
package tv.beltenia.app.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import coil3.load
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.databinding.ItemLibraryBookBinding
import tv.beltenia.app.databinding.ItemSearchRadioBinding
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.databinding.ViewSearchChannelBinding
import tv.beltenia.app.databinding.ViewSearchPosterBinding
import tv.beltenia.app.databinding.ViewSearchTelecastBinding
import tv.beltenia.app.search.models.SearchBookContentItemExtra
import tv.beltenia.app.search.models.SearchBroadcastContentItemExtra
import tv.beltenia.app.search.models.SearchChannelContentItemExtra
import tv.beltenia.app.search.models.SearchContentItem
import tv.beltenia.app.search.models.SearchMovieContentItemExtra
import tv.beltenia.app.search.models.SearchRadioContentItemExtra
import tv.beltenia.app.search.models.SearchTelecastContentItemExtra
import tv.beltenia.app.search.models.sportBackgroundImage
import tv.beltenia.app.search.models.sportEventName
import tv.beltenia.app.search.models.toSportBroadcast
import tv.beltenia.app.serials.models.getAverageRating
import tv.beltenia.app.sport.adapters.SportBroadcastCardBinder
import tv.beltenia.app.sport.adapters.SportBroadcastCardData
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink

/**
 * The preferences are read only while binding broadcast rows, so the score setting is picked up
 * again each time such a row is bound.
 */
class CategoryAdapter(val preferences: PreferencesContract) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; nothing in this class notifies RecyclerView of changes, so whoever edits
     * this list must call the matching notify method.
     */
    val items = ArrayList<PresentationModel>()

    /**
     * Each bind hands the current value to its holder, and the row's click lambda keeps that
     * value, so replacing the listener reaches only rows bound afterwards.
     */
    var onItemClickListener: ((SearchContentItem) -> Unit)? = null

    /**
     * Telecast rows may have started a live blink and broadcast rows own a card binder, so both
     * are stopped or released before the holder is reused for another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? TelecastVH)?.let { it.binding.liveIndicatorView.stopSportLiveBlink() }
        (holder as? BroadcastVH)?.cardBinder?.recycle()
    }

    /**
     * The type is the number each nested model passes to PresentationModel, for example 3 for
     * BroadcastPM.
     */
    override fun getItemViewType(position: Int) = items[position].type

    override fun getItemCount() = items.size

    /**
     * Numbers here must match the ones passed by the nested models; any other type, such as a
     * model from another list, throws instead of showing an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ChannelVH(inflater, parent)
            2 -> TelecastVH(inflater, parent)
            3 -> BroadcastVH(inflater, parent)
            4 -> MovieVH(inflater, parent)
            5 -> BookVH(inflater, parent)
            6 -> RadioVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * The casts trust that the holder was created for the same type as the item now at this
     * position; a model of the right type but wrong class would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            1 -> {
                (holder as ChannelVH).bind(item as ChannelPM, onItemClickListener)
            }

            2 -> {
                (holder as TelecastVH).bind(item as TelecastPM, onItemClickListener)
            }

            3 -> {
                (holder as BroadcastVH).bind(item as BroadcastPM, onItemClickListener, preferences.getIsShowScore())
            }

            4 -> {
                (holder as MovieVH).bind(item as MoviePM, onItemClickListener)
            }

            5 -> {
                (holder as BookVH).bind(item as BookPM, onItemClickListener)
            }

            6 -> {
                (holder as RadioVH).bind(item as RadioPM, onItemClickListener)
            }
        }
    }

    /**
     * Shows only a channel logo; tapping it reports the channel item.
     */
    class ChannelVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.view_search_channel, parent, false)) {
        private val binding: ViewSearchChannelBinding = ViewSearchChannelBinding.bind(itemView)

        fun bind(model: ChannelPM, clickListener: ((SearchContentItem) -> Unit)?) {
            itemView.setOnClickListener { clickListener?.invoke(model.item) }
            val item: SearchContentItem = model.item
            val extra = item.extra as? SearchChannelContentItemExtra
            // In night mode a dark cropped logo is preferred. When it is null, or when the app is
            // in day mode, the plain item image is loaded instead.
            val image: String? = if (itemView.context.isInNightMode()) {
                extra?.logoCroppedDark
            } else {
                null
            }

            binding.channelLogoImageView.load(image ?: item.image)
        }
    }

    /**
     * A data class, so two models are equal whenever their items are equal.
     */
    data class ChannelPM(val item: SearchContentItem) : PresentationModel(1)

    /**
     * Binding is public so that onViewRecycled can reach the live indicator.
     */
    class TelecastVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.view_search_telecast, parent, false)) {

        val binding: ViewSearchTelecastBinding = ViewSearchTelecastBinding.bind(itemView)

        /**
         * Every visibility is set on both paths because a reused holder still carries the previous
         * row's state.
         */
        fun bind(model: TelecastPM, clickListener: ((SearchContentItem) -> Unit)?) {
            with(binding) {
                // Item && Extra
                val item = model.item
                itemView.setOnClickListener { clickListener?.invoke(model.item) }

                val extra = item.extra
                // Throws IllegalArgumentException when the search result is not a telecast,
                // instead of showing it with missing fields.
                require(extra is SearchTelecastContentItemExtra)

                // Views
                val previewImageView = binding.telecastPreviewImageView
                val liveIndicatorView = binding.liveIndicatorView
                val liveViewContainer = binding.liveViewContainer
                val expiryTimeTextView = binding.expiryTimeTextView

                // Load image
                val imageUrl = item.image
                previewImageView.load(imageUrl)

                // Set item data to viewHolder
                telecastNameTextView.text = item.name
                restrictionTextView.showIfTextNotNullOrEmpty(extra.restriction)
                // INVISIBLE, not GONE, keeps the label's space, so purchased and unpurchased rows
                // stay the same size.
                subscriptionTextView.visibility = if (item.isPurchased) View.INVISIBLE else View.VISIBLE

                // Views states
                val endTimestamp = extra.endTimestamp
                // Dividing milliseconds by 1000 gives seconds, the unit this code compares against
                // endTimestamp.
                val currentTimestamp = System.currentTimeMillis() / 1000

                // Example: with now at 1000 s and endTimestamp at 1600 s, the row shows the live
                // container and starts blinking; at 1600 s or later it shows the formatted expiry
                // time.
                if (currentTimestamp.toInt() < endTimestamp) {
                    expiryTimeTextView.gone()
                    liveViewContainer.visible()
                    liveIndicatorView.startSportLiveBlink()
                } else {
                    // Stopped here as well so that a recycled live row does not keep blinking
                    // after binding an ended telecast.
                    liveIndicatorView.stopSportLiveBlink()
                    liveViewContainer.gone()
                    expiryTimeTextView.visible()
                    expiryTimeTextView.text = extra.getFormattedExpireTime(itemView.context)
                }
            }
        }
    }

    data class TelecastPM(val item: SearchContentItem) : PresentationModel(2)

    /**
     * Sport broadcast rows are drawn by a shared card binder from the sport screens rather than by
     * this holder.
     */
    class BroadcastVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.view_broadcast_item, parent, false)) {

        private val binding: ViewBroadcastItemBinding = ViewBroadcastItemBinding.bind(itemView)

        /**
         * One binder per holder, created with the holder's binding, and released in
         * onViewRecycled.
         */
        val cardBinder = SportBroadcastCardBinder(binding, false)

        /**
         * showScore comes from the adapter's preferences at bind time; the last argument to
         * SportBroadcastCardData is always false here.
         */
        fun bind(model: BroadcastPM, clickListener: ((SearchContentItem) -> Unit)?, showScore: Boolean) {
            val item = model.item
            itemView.setOnClickListener { clickListener?.invoke(model.item) }
            // Checked before the sport helper extensions run on the item, so a wrong result type
            // fails here with IllegalArgumentException.
            require(item.extra is SearchBroadcastContentItemExtra)

            cardBinder.bind(
                    SportBroadcastCardData(
                            item.sportEventName(),
                            item.toSportBroadcast(),
                            item.sportBackgroundImage(),
                            showScore,
                            false,
                    ),
            )
        }
    }

    data class BroadcastPM(val item: SearchContentItem) : PresentationModel(3)

    /**
     * Movie rows show poster, title, average rating, restriction and purchase state.
     */
    class MovieVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.view_search_poster, parent, false)) {

        private val binding: ViewSearchPosterBinding = ViewSearchPosterBinding.bind(itemView)

        fun bind(model: MoviePM, clickListener: ((SearchContentItem) -> Unit)?) {
            with(binding) {
                // Item && Extra
                val item = model.item
                itemView.setOnClickListener { clickListener?.invoke(model.item) }
                // Returning true consumes the long press, so it shows the title as a toast and
                // does not also fire the click listener.
                itemView.setOnLongClickListener {
                    Toast.makeText(it.context, model.item.name, Toast.LENGTH_SHORT).show()
                    true
                }

                val extra = item.extra
                require(extra is SearchMovieContentItemExtra)

                val posterImageView = binding.posterImageView
                val purchaseTextView = binding.purchaseTextView

                // Load image
                val imageUrl = item.image
                val isPurchased = item.isPurchased
                val hasFreeEpisodes = item.hasFreeEpisodes

                posterImageView.load(imageUrl) {}

                // Set item data to viewHolder
                titleTextView.text = item.name
                ratingView.setRating(extra.rating.getAverageRating())

                // The free-episodes sticker appears only for unpurchased items with free episodes;
                // purchased items never show it.
                freeEpisodeSticker.root.setVisible(hasFreeEpisodes && !isPurchased)
                restrictionTextView.showIfTextNotNullOrEmpty(extra.restriction)

                // The purchase label shows only when the item is neither purchased nor has free
                // episodes, e.g. purchased with free episodes hides both sticker and label.
                if (hasFreeEpisodes || isPurchased) {
                    purchaseTextView.gone()
                } else {
                    purchaseTextView.visible()
                }
            }
        }
    }

    data class MoviePM(val item: SearchContentItem) : PresentationModel(4)

    /**
     * Reuses the library book layout; the rounded thumbnail is resized per device density.
     */
    class BookVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.item_library_book, parent, false)) {

        private val binding: ItemLibraryBookBinding = ItemLibraryBookBinding.bind(itemView)

        fun bind(model: BookPM, clickListener: ((SearchContentItem) -> Unit)?) {
            with(binding) {
                val item = model.item
                val extra = item.extra
                require(extra is SearchBookContentItemExtra)

                val thumbnailImageView = binding.thumbnailImageView
                val purchaseTextView = binding.purchaseTextView

                // Corners are 8 dp converted to pixels through dipF, so the rounding looks the
                // same on any screen density.
                thumbnailImageView.load(item.image) {
                    transformations(RoundedCornersTransformation(itemView.context.dipF(8)))
                }

                itemView.setOnClickListener { clickListener?.invoke(model.item) }
                restrictionTextView.showIfTextNotNullOrEmpty(extra.restriction)
                nameTextView.text = item.name;
                // Unlike movie rows, free content plays no part here; only the purchase flag
                // decides the label.
                if (item.isPurchased) purchaseTextView.gone() else purchaseTextView.visible()
            }
        }
    }

    data class BookPM(val item: SearchContentItem) : PresentationModel(5)

    /**
     * Radio rows show only a rounded preview image and a name.
     */
    class RadioVH(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(inflater.inflate(R.layout.item_search_radio, parent, false)) {

        private val binding: ItemSearchRadioBinding = ItemSearchRadioBinding.bind(itemView)

        fun bind(model: RadioPM, clickListener: ((SearchContentItem) -> Unit)?) {
            with(binding) {
                val item = model.item
                val extra = item.extra
                // Enforces the radio subtype even though only the image and name are read below.
                require(extra is SearchRadioContentItemExtra)

                val previewImageView = binding.previewImageView

                previewImageView.load(item.image) {
                    transformations(RoundedCornersTransformation(itemView.context.dipF(8)))
                }

                itemView.setOnClickListener { clickListener?.invoke(model.item) }
                nameTextView.text = item.name;
            }
        }
    }

    /**
     * Type 6 ties this model to RadioVH in onCreateViewHolder and onBindViewHolder.
     */
    data class RadioPM(val item: SearchContentItem) : PresentationModel(6)
}
