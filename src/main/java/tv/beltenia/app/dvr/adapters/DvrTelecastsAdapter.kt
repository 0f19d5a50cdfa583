/*
 * Shows recorded telecasts and "show more" category tiles in a RecyclerView, each row described by
 * a presentation model whose type picks the view holder. setTelecasts replaces the whole list with
 * telecast rows, and the host's optional callbacks are handed to each holder on bind. Telecast
 * clicks pass through a proxy that calls the host listener and then, once setupMetrica has run,
 * reports a live-playback event to analytics. Live telecasts get a blinking indicator that stops
 * on recycle or when the holder is rebound to a recorded telecast.
 */
package tv.beltenia.app.dvr.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil3.load

import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.dimen
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.databinding.ViewDvrTelecastBinding
import tv.beltenia.app.dvr.models.DvrCategory
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.utils.startSportLiveBlink
import tv.beltenia.app.sport.utils.stopSportLiveBlink

class DvrTelecastsAdapter(private val yandexMetrica: YandexMetricaContract) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with each position before that row is filled, so the loader can see how near the list
     * end the user has scrolled.
     */
    var onItemBindListener: EndlessDataLoader? = null
    var onTelecastClickListener: ((String?, Int) -> Unit)? = null
    var onCategoryClickListener: ((DvrCategory) -> Unit)? = null
    var onDvrTelecastLongClickListener: ((View, DvrTelecast) -> Unit)? = null

    /**
     * Holds both model kinds; each model's type doubles as its view type, so getItemViewType reads
     * it straight from here.
     */
    internal val items = ArrayList<PresentationModel>()
    internal val metricaSettings = YandexMetricaSettings()

    /**
     * Reporting starts disabled with empty names; only setupMetrica enables it, so earlier clicks
     * reach the listener but send no event.
     */
    init {
        metricaSettings.isEnabled = false
        metricaSettings.collectionName = ""
        metricaSettings.genreName = ""
        metricaSettings.isFromFeed = false
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onItemBindListener?.onItemBind(position)

        val itemViewType = getItemViewType(position)
        val item = items[position]
        // 1 is a telecast item, 2 is the "show more" item
        when (itemViewType) {
            1 -> {
                val vh = holder as TelecastVH
                val pm = item as TelecastPM
                // Holders get this proxy instead of the raw listener; the proxy reads
                // onTelecastClickListener at click time, so reassigning the listener later still
                // takes effect.
                val clickProxy = ::onTelecastClickProxy
                vh.bind(pm, clickProxy, onDvrTelecastLongClickListener)
            }
            2 -> {
                val vh = holder as ShowMoreVH
                val pm = item as ShowMorePM
                vh.bind(pm, onCategoryClickListener, yandexMetrica)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                TelecastVH(inflater, parent)
            }
            2 -> {
                val view = inflater.inflate(R.layout.view_show_more, parent, false)
                ShowMoreVH(view)
            }
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * Stops the live indicator blinking as soon as a telecast row is recycled, not only when it is
     * next rebound.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TelecastVH) {
            holder.onViewRecycled()
        }
    }

    /**
     * Each telecast becomes a full-width row (isHorizontalMode false), and any show-more tiles are
     * dropped. notifyDataSetChanged rebinds every visible row; an empty list leaves the adapter
     * empty.
     */
    fun setTelecasts(items: List<DvrTelecast>) {
        this.items.clear()
        items.forEach {
            this.items += TelecastPM(it, isHorizontalMode = false)
        }
        notifyDataSetChanged()
    }

    /**
     * Stores the names sent with live-play events and enables reporting; a later call overwrites
     * the earlier values.
     */
    fun setupMetrica(
        collectionName: String,
        genreName: String,
        isFromFeed: Boolean
    ) {
        metricaSettings.collectionName = collectionName
        metricaSettings.genreName = genreName
        metricaSettings.isFromFeed = isFromFeed
        metricaSettings.isEnabled = true
    }

    /**
     * The host listener always runs first, even with a null channel id. The analytics event is
     * sent only when the id is non-null and reporting is enabled, e.g. a live row click arrives as
     * (channelId, -1).
     */
    private fun onTelecastClickProxy(channelId: String?, position: Int) {
        onTelecastClickListener?.invoke(channelId, position)
        when {
            channelId != null -> {
                if (metricaSettings.isEnabled) {
                    yandexMetrica.openPlayLive(
                        channelId = channelId,
                        collectionName = metricaSettings.collectionName,
                        genreName = metricaSettings.genreName
                    )
                }
            }
        }
    }

    /**
     * Mutable analytics context; equals compares all four fields, so two instances with the same
     * values are equal.
     */
    class YandexMetricaSettings {
        var isEnabled = false
        var collectionName: String = ""
        var genreName: String = ""
        var isFromFeed = false

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is YandexMetricaSettings) {
                return false
            }
            return isEnabled == other.isEnabled &&
                collectionName == other.collectionName &&
                genreName == other.genreName &&
                isFromFeed == other.isFromFeed
        }

        /**
         * Folds the fields in declaration order with multiplier 31, so equal settings always hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = isEnabled.hashCode()
            result = 31 * result + collectionName.hashCode()
            result = 31 * result + genreName.hashCode()
            result = 31 * result + isFromFeed.hashCode()
            return result
        }

        override fun toString(): String =
            "YandexMetricaSettings(isEnabled=$isEnabled, collectionName=$collectionName, genreName=$genreName, isFromFeed=$isFromFeed)"
    }

    class TelecastVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_dvr_telecast, parent, false)) {
        /**
         * Created once per holder from the inflated item view and reused on every bind.
         */
        val binding = ViewDvrTelecastBinding.bind(itemView)

        fun bind(
            item: TelecastPM,
            onClickListener: ((String?, Int) -> Unit)?,
            onLongClickListener: ((View, DvrTelecast) -> Unit)?
        ) {
            // Horizontal mode uses a fixed width from resources, otherwise the row fills its
            // parent.
            itemView.layoutParams.width = if (item.isHorizontalMode) {
                itemView.context.dimen(R.dimen.horizontal_mode_dvr_telecast_width)
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            with(binding) {
                val previewImageView = telecastPreviewImageView
                val liveIndicatorView = liveIndicatorView
                val liveViewContainer = liveViewContainer
                val menuButton = menuButton
                val expireTimeTextView = expiryTimeTextView
                previewImageView.load(item.telecast.previewUrl)
                restrictionTextView.showIfTextNotNullOrEmpty(item.telecast.restriction)
                ratingView.rating = item.telecast.rating?.getAverageRating()

                telecastNameTextView.text = item.telecast.name

                // Both branches reassign every listener because holders are reused; a listener
                // left unset would still act on the previous telecast.
                if (item.telecast.isLive()) {
                    itemView.setOnClickListener {
                        // Live rows pass -1 instead of an adapter position, so only the channel id
                        // identifies what to play.
                        onClickListener?.invoke(item.telecast.channelId, -1)
                    }
                    itemView.setOnLongClickListener {
                        onLongClickListener?.invoke(
                            binding.telecastConstraintLayout,
                            item.telecast
                        )
                        true
                    }

                    menuButton.setOnClickListener(
                        TelecastMenuClickListener(
                            holder = this@TelecastVH,
                            pm = item,
                            onDvrTelecastLongClick = onLongClickListener
                        )
                    )
                    expireTimeTextView.gone()
                    liveViewContainer.visible()
                    liveIndicatorView.startSportLiveBlink()
                } else {
                    // Stopped here because this holder may last have shown a live telecast whose
                    // indicator is still blinking.
                    liveIndicatorView.stopSportLiveBlink()
                    itemView.setOnClickListener(
                        TelecastClickListener(
                            pm = item,
                            onTelecastClick = { channelId, position -> onClickListener?.invoke(channelId, position) }
                        )
                    )
                    itemView.setOnLongClickListener(
                        TelecastLongClickListener(
                            holder = this@TelecastVH,
                            pm = item,
                            onDvrTelecastLongClick = onLongClickListener
                        )
                    )
                    menuButton.setOnClickListener(
                        TelecastMenuClickListener(
                            holder = this@TelecastVH,
                            pm = item,
                            onDvrTelecastLongClick = onLongClickListener
                        )
                    )
                    liveViewContainer.gone()
                    expireTimeTextView.visible()
                    // The expiry text is formatted with the item view's context for resource
                    // access.
                    expireTimeTextView.text = item.telecast.getFormattedExpireTime(itemView.context)
                }

                subscriptionTextView.run {
                    // INVISIBLE keeps the label's space, so rows don't shift between purchased and
                    // unpurchased telecasts.
                    visibility = if (item.telecast.isPurchased()) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        fun onViewRecycled() {
            val liveIndicatorView = binding.liveIndicatorView
            liveIndicatorView.stopSportLiveBlink()
        }
    }

    class ShowMoreVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            pm: ShowMorePM,
            onCategoryClickListener: ((DvrCategory) -> Unit)?,
            yandexMetrica: YandexMetricaContract
        ) {
            // The category-open event is sent before the callback, so it is reported even when no
            // listener is set.
            itemView.setOnClickListener {
                yandexMetrica.dvrOpenCategory(
                    collectionName = pm.category.name,
                    isFromHeader = false
                )
                onCategoryClickListener?.invoke(pm.category)
            }
        }
    }

    /**
     * Type 1 model; equality uses both the telecast and the mode, so the same telecast in the two
     * modes gives unequal models.
     */
    class TelecastPM(
        val telecast: DvrTelecast,
        val isHorizontalMode: Boolean
    ) : PresentationModel(1) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is TelecastPM &&
                telecast == other.telecast &&
                isHorizontalMode == other.isHorizontalMode
        }

        /**
         * Combines the telecast hash times 31 with the mode's hash, matching the fields used by
         * equals.
         */
        override fun hashCode(): Int =
            telecast.hashCode() * 31 + isHorizontalMode.hashCode()

        override fun toString(): String =
            "TelecastPM(telecast=$telecast, isHorizontalMode=$isHorizontalMode)"
    }

    /**
     * Type 2 model; two tiles are equal when their categories are equal.
     */
    class ShowMorePM(val category: DvrCategory) : PresentationModel(2) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ShowMorePM) {
                return false
            }
            return category == other.category
        }

        override fun hashCode(): Int = category.hashCode()

        override fun toString(): String = "ShowMorePM(category=$category)"
    }
}
