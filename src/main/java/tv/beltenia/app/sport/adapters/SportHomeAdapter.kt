/*
 * Builds the sport home screen as a vertical list of rows: an optional score notice, a looping
 * banner carousel, and horizontal rows of broadcasts, highlights, telecasts and channels. The
 * outer adapter diffs a list of Item values and maps each subtype to a fixed view type. It hands
 * each row holder the click callbacks it needs, and each row holder turns its SportHomeRow into
 * preview items for its own nested adapter. The horizontal row holders share one map of saved
 * scroll states keyed by row id. A holder saves into it when it is rebound to another row or
 * recycled, and restores from it the next time that row is bound. The banner carousel ties
 * together a PagerSnapHelper, a Timer and a per-page progress animation, which scroll-state,
 * attach, detach, bind and recycle events start and stop.
 */
package tv.beltenia.app.sport.adapters

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil3.dispose
import tv.beltenia.app.R
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.databinding.ItemHomeTelecastBinding
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.databinding.ViewDvrFeedDescriptionBinding
import tv.beltenia.app.databinding.ViewHighlightItemBinding
import tv.beltenia.app.databinding.ViewSportHomeBannerBinding
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.SportHomeBanner
import tv.beltenia.app.sport.models.SportHomeChannel
import tv.beltenia.app.sport.models.SportHomeHighlight
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.models.cardSmallImage
import tv.beltenia.app.sport.utils.formatSportBroadcastCardStatus
import tv.beltenia.app.sport.utils.formatSportCenterText
import tv.beltenia.app.sport.utils.formatSportHighlightTitle
import tv.beltenia.app.sport.utils.formatSportBannerTitle
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.stopSportLiveBlink

/**
 * Holds no row data of its own. Each callback is passed, unchanged or wrapped, into the holder
 * that needs it. The only mutable state is the current banners holder reference, the auto-scroll
 * flag and the shared scroll-state map.
 */
class SportHomeAdapter(
    private val yandexMetrica: YandexMetricaContract,
    private val onBannerClickListener: (SportHomeBanner) -> Unit,
    private val getSelectedBannerPosition: (Int) -> Int,
    internal val onBannerPositionChanged: (Int) -> Unit,
    private val onBroadcastClickListener: (Broadcast) -> Unit,
    private val onBroadcastLongClickListener: (View, Broadcast) -> Unit,
    internal val isBroadcastNotificationScheduled: (Broadcast) -> Boolean,
    private val onHighlightClickListener: (SportHomeHighlight, SportHomeRow?) -> Unit,
    private val onHighlightLongClickListener: (View, SportHomeHighlight, SportHomeRow?) -> Unit,
    private val onTelecastClickListener: (channelId: String, startTimestamp: Int) -> Unit,
    private val onDvrTelecastLongClickListener: (View, DvrTelecast) -> Unit,
    private val onChannelClickListener: (SportHomeChannel) -> Unit,
    private val onScoreInfoCloseListener: () -> Unit,
    private val onRowClickListener: (SportHomeRow) -> Unit
) : BaseDiffAdapter<SportHomeAdapter.Item>() {

    /**
     * Each subtype is one vertical row, and id is what ItemDiffCallback uses to decide that two
     * entries are the same row. ScoreInfo and Banners use fixed ids, so they are matched across
     * updates without data. The row subtypes take their identity from the row's id.
     */
    sealed class Item(val id: String) {
        data object ScoreInfo : Item("score_info")

        data class Banners(
            val items: List<SportHomeBanner>,
            val isScoreShown: Boolean,
        ) : Item("banners")

        /**
         * Being a data class, a change in isScoreShown or in the contents of the scheduled id set
         * makes the entry unequal to its predecessor. The diff then rebinds the row, and its cards
         * are rebuilt with the new flags.
         */
        data class Broadcasts(
            val row: SportHomeRow,
            val isScoreShown: Boolean,
            val scheduledBroadcastIds: LinkedHashSet<String>
        ) : Item(row.id)

        data class Highlights(val row: SportHomeRow) : Item(row.id)
        data class Telecasts(val row: SportHomeRow) : Item(row.id)
        data class Channels(val row: SportHomeRow) : Item(row.id)
    }

    /**
     * Entries of the nested horizontal rows. itemId carries a type prefix, so previewDiffCallback
     * still tells apart a highlight, a broadcast and a show-more tile that share a raw id.
     */
    sealed class PreviewItem(val itemId: String)

    data class HomeHighlightItem(val highlight: SportHomeHighlight) : PreviewItem("highlight_${highlight.id}")

    data class HomeBroadcastItem(
        val broadcast: Broadcast,
        val isScoreShown: Boolean,
        val isNotificationScheduled: Boolean
    ) : PreviewItem("broadcast_${broadcast.id}")

    data class ShowMoreItem(val row: SportHomeRow) : PreviewItem("show_more_${row.id}")

    /**
     * The list that getItemViewType reads and that BaseDiffAdapter is given. AsyncListDiffer
     * computes differences between submitted lists off the main thread.
     */
    @JvmField val differ = AsyncListDiffer(this, ItemDiffCallback())

    override fun getDiffer() = differ

    /**
     * Set when a banners row attaches and cleared only when that same holder detaches. Callers
     * therefore reach the carousel currently on screen, or get null.
     */
    var bannersRowViewHolder: BannersRowViewHolder? = null
    /**
     * Read through the lambda given to BannersRowViewHolder, so a change is seen at the next
     * attach, bind or idle scroll. Changing it alone does not stop a timer that is already
     * running.
     */
    var isBannerAutoScrollEnabled = false
    /**
     * Shared by every horizontal row holder this adapter creates: saved LayoutManager state keyed
     * by row id. A row's scroll position survives its holder being recycled or rebound to another
     * row.
     */
    private val scrollStates = hashMapOf<String, Parcelable>()

    /**
     * The numbers returned here must match the branches of onCreateViewHolder. The when is
     * exhaustive over the sealed Item, so a new subtype does not compile until it is mapped.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is Item.ScoreInfo -> 0
            is Item.Banners -> 1
            is Item.Broadcasts -> 2
            is Item.Highlights -> 3
            is Item.Telecasts -> 4
            is Item.Channels -> 5
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item> {
        return when(viewType) {
            0 -> ScoreInfoViewHolder(
                parent = parent,
                onCloseListener = onScoreInfoCloseListener
            )

            // The auto-scroll flag is passed as a getter rather than a value, so the holder reads
            // the adapter's current isBannerAutoScrollEnabled each time instead of the value at
            // creation.
            1 -> BannersRowViewHolder(
                parent = parent,
                yandexMetrica = yandexMetrica,
                onBannerClickListener = { banner -> onBannerClickListener(banner) },
                getSelectedBannerPosition = getSelectedBannerPosition,
                onBannerPositionChanged = onBannerPositionChanged,
                isAutoScrollEnabled = { isBannerAutoScrollEnabled }
            )

            // Every row holder receives the same scrollStates map, which lets a row id's position
            // carry from one holder instance to another.
            2 -> BroadcastsRowViewHolder(
                parent = parent,
                onBroadcastClickListener = onBroadcastClickListener,
                onBroadcastLongClickListener = onBroadcastLongClickListener,
                onRowClickListener = onRowClickListener,
                layoutManagerStates = scrollStates,
            )

            3 -> HighlightsRowViewHolder(
                parent = parent,
                onHighlightClickListener = onHighlightClickListener,
                onHighlightLongClickListener = onHighlightLongClickListener,
                onRowClickListener = onRowClickListener,
                layoutManagerStates = scrollStates,
            )

            4 -> TelecastsRowViewHolder(
                parent = parent,
                yandexMetrica = yandexMetrica,
                onTelecastClickListener = onTelecastClickListener,
                onDvrTelecastLongClickListener = onDvrTelecastLongClickListener,
                onRowClickListener = onRowClickListener,
                layoutManagerStates = scrollStates,
            )

            5 -> ChannelsRowViewHolder(
                parent = parent,
                onChannelClickListener = onChannelClickListener,
                onRowClickListener = onRowClickListener,
                layoutManagerStates = scrollStates,
            )

            else -> throw IllegalArgumentException("Unknown viewType=$viewType")
        }
    }

    /**
     * Auto-scroll and the progress bar restart here because onViewDetachedFromWindow stops them.
     * Restarting the bar before the timer makes the fill and the next page turn begin together.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is BannersRowViewHolder) {
            bannersRowViewHolder = holder

            if (isBannerAutoScrollEnabled) {
                holder.restartVisibleIndicatorProgress()
                holder.startScrollTimer()
            }
        }
    }

    /**
     * Storing the snapped position first lets a later bind scroll back to it through
     * getSelectedBannerPosition. The reference is cleared only if it still points at this holder,
     * because another banners holder may already have attached and replaced it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is BannersRowViewHolder) {
            holder.saveSelectedBannerPosition()
            holder.scrollTimer.stop()
            holder.stopIndicatorProgress()

            if (bannersRowViewHolder === holder) {
                bannersRowViewHolder = null
            }
        }
    }

    /**
     * The trailing tile of a nested row, which opens the full row through onRowClickListener.
     * require makes binding any other PreviewItem throw.
     */
    private class ShowMoreViewHolder(
        parent: ViewGroup,
        private val onRowClickListener: (SportHomeRow) -> Unit,
    ) : BaseViewHolder<PreviewItem>(parent, R.layout.view_show_more) {
        override fun onBind(position: Int, item: PreviewItem) {
            require(item is ShowMoreItem)

            itemView.updateSportShowMoreSize()
            itemView.findViewById<TextView>(R.id.showMoreTextView).setText(R.string.all)
            itemView.setOnClickListener {
                onRowClickListener(item.row)
            }
        }
    }

    /**
     * Binds a highlight card into the shared highlight layout. It hides that layout's background
     * image, broadcast name and duration views, which this card does not use.
     */
    class HighlightViewHolder(
        parent: ViewGroup,
        private val onHighlightClickListener: (SportHomeHighlight) -> Unit,
        private val onHighlightLongClickListener: (View, SportHomeHighlight) -> Unit
    ) : BaseViewHolder<PreviewItem>(
        parent = parent,
        layoutRes = R.layout.view_highlight_item
    ) {
        private val binding = ViewHighlightItemBinding.bind(itemView)
        /**
         * Resolved once per holder and applied on every bind, so the title colour is set
         * explicitly each time the view is reused.
         */
        private val primaryTextColor = getColorCompat(R.color.text_black)

        override fun onBind(position: Int, item: PreviewItem) {
            require(item is HomeHighlightItem)
            val highlight = item.highlight

            itemView.updateSportHighlightCardWidth(false)

            itemView.setOnClickListener {
                onHighlightClickListener(highlight)
            }

            itemView.setOnLongClickListener { view ->
                onHighlightLongClickListener(view, highlight)
                true
            }

            with(binding) {
                val imageSource = highlight.thumbnail

                backgroundImageView.gone()

                backgroundOverlayView.visible()
                thumbnailImageView.loadSportImageOrPlaceholder(imageSource)

                broadcastNameTextView.gone()

                titleTextView.text = formatSportHighlightTitle(
                    highlight.name,
                    highlight.shortName
                )

                durationTextView.gone()

                // At most two logos are used, and the logo block shows only when both exist. With
                // one member the block is hidden, though the first logo still loads and the second
                // slot receives null.
                val logos = highlight.members.map { it.logo }.take(2)
                membersLogoLayout.setVisible(logos.size >= 2)

                member1LogoImageView.loadSportTeamLogo(logos.getOrNull(0))
                member2LogoImageView.loadSportTeamLogo(logos.getOrNull(1))

                // Names are taken straight from the members list, independent of the logo count.
                // They fall back to empty text, so a reused view never keeps an earlier card's
                // names.
                member1NameTextView.text = highlight.members.getOrNull(0)?.name ?: ""
                member2NameTextView.text = highlight.members.getOrNull(1)?.name ?: ""

                titleTextView.setTextColor(primaryTextColor)
            }
        }
    }

    /**
     * Runs the banner carousel inside a bare RecyclerView. A horizontal LinearLayoutManager with a
     * PagerSnapHelper shows one page at a time, a Timer moves to the next page, and the snapped
     * page's ProgressBar fills in step with it. Scroll state, child attach, size changes, bind and
     * recycle each stop or restart these pieces.
     */
    class BannersRowViewHolder(
        parent: ViewGroup,
        private val yandexMetrica: YandexMetricaContract,
        private val onBannerClickListener: (SportHomeBanner) -> Unit,
        private val getSelectedBannerPosition: (Int) -> Int,
        internal val onBannerPositionChanged: (Int) -> Unit,
        private val isAutoScrollEnabled: () -> Boolean,
    ) : BaseViewHolder<Item>(
        view = createRowView(parent)
    ) {
        /**
         * The cast holds because createRowView builds itemView as a RecyclerView.
         */
        internal val recyclerView = itemView as RecyclerView
        internal val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        private val snapHelper = PagerSnapHelper()
        val scrollTimer = Timer()
        /**
         * Ids of the last list that triggered a jump to the stored position. It is null until the
         * first bind, so the first bind always jumps.
         */
        private var previousBannerIds: List<String>? = null

        private val adapter = BannersAdapter(
            onBannerClickListener = { banner -> onBannerClickListener(banner) }
        )

        init {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.setPadding(0, 0, 0, 0)

            snapHelper.attachToRecyclerView(recyclerView)

            // A drag or a programmatic settle halts the timer and the bar, and coming to rest on a
            // page restarts both from zero. A page turn made by the timer itself passes through
            // SETTLING and then IDLE, which arms the next turn.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            restartVisibleIndicatorProgress()
                            startScrollTimer()
                        }

                        RecyclerView.SCROLL_STATE_DRAGGING,
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            scrollTimer.stop()
                            stopIndicatorProgress()
                        }
                    }
                }
            })

            // Handles the snapped page being created or rebound without any scroll, for example
            // after notifyDataSetChanged. The two checks skip children that attach mid-scroll and
            // pages other than the snapped one.
            recyclerView.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                            return
                        }

                        val isRootSnap = snapHelper.findSnapView(layoutManager) === view

                        if (!isRootSnap) {
                            return
                        }

                        restartVisibleIndicatorProgress()
                    }

                    override fun onChildViewDetachedFromWindow(view: View) = Unit
                }
            )

            // The resize is posted so the new sizes are applied after the current layout pass
            // rather than during it. The snapped page is kept, so a size change such as rotation
            // does not lose the place.
            recyclerView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val widthChanged = (right - left) != (oldRight - oldLeft)
                val heightChanged = (bottom - top) != (oldBottom - oldTop)

                if (widthChanged || heightChanged) {
                    recyclerView.post {
                        updateBannerItemSize(preserveScrollPosition = true)
                    }
                }
            }
        }

        /**
         * Computes the offset that centres one banner in the visible width, for
         * scrollToPositionWithOffset. For example, 1000 px available with itemWidth 696 and an 8
         * dp start space of 24 px gives (1000 - 720) / 2 = 140. In the narrow layout the item
         * fills the width, so the offset is 0, and negative results are clamped to 0.
         */
        fun getBannerStartOffset(): Int {
            val availableWidth = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight

            val itemStartSpace = if (adapter.useWideLayout) itemView.context.dip(8) else 0
            val exactItemWidth = adapter.itemWidth + itemStartSpace
            val offset = (availableWidth - exactItemWidth) / 2

            return if (offset < 0) 0 else offset
        }

        override fun onBind(position: Int, item: Item) {
            require(item is Item.Banners)

            // Tablets always count as landscape and get 12 dp side and top padding and 8 dp bottom
            // padding, with children drawn into that padding. Phones get no padding and use the
            // full HD image only in landscape.
            val isTablet = itemView.resources.getBoolean(R.bool.isTablet)
            val isLandscape = isTablet || itemView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val padding = if (isTablet) itemView.context.dip(12) else 0
            val paddingTop = if (isTablet) itemView.context.dip(12) else 0
            val paddingBottom = if (isTablet) itemView.context.dip(8) else 0

            recyclerView.setPadding(padding, paddingTop, padding, paddingBottom)
            recyclerView.clipToPadding = !isTablet

            adapter.useWideLayout = isTablet
            adapter.useFullHdImage = isLandscape

            val newItems = item.items
            // The old flag is compared before it is overwritten, because only a change needs the
            // forced rebind below.
            val isScoreShownChanged = adapter.isScoreShown != item.isScoreShown
            adapter.isScoreShown = item.isScoreShown
            // Sizes are computed before the new list is submitted, so banners created for it bind
            // with the final width and height rather than 0.
            updateBannerItemSize(preserveScrollPosition = false)

            val newIds = newItems.map { it.id }
            adapter.setItems(newItems) {
                // Jumps to the stored banner only when the set of banners has changed
                if (previousBannerIds != newIds) {
                    previousBannerIds = newIds
                    val selectedPosition = getSelectedBannerPosition(newItems.size)
                    layoutManager.scrollToPositionWithOffset(selectedPosition, getBannerStartOffset())
                }
            }
            // Banners that diff as equal are not rebound, so a changed score setting rebinds them
            // all; the looping adapter reports Int.MAX_VALUE items, hence the full data-set change.
            if (isScoreShownChanged && adapter.itemCount > 0) {
                adapter.notifyDataSetChanged()
            }

            // Deferred to the next frame so that findSnapView has laid-out children to search. Run
            // immediately, the first bind may find no snapped page.
            recyclerView.post {
                if (isAutoScrollEnabled()) {
                    restartVisibleIndicatorProgress()
                    startScrollTimer()
                }
            }
        }

        /**
         * Does the same as onViewDetachedFromWindow, so a recycled holder leaves no timer or
         * animation running and its last page is stored.
         */
        override fun onRecycled() {
            saveSelectedBannerPosition()
            scrollTimer.stop()
            stopIndicatorProgress()
        }

        /**
         * Derives a single banner size from the row width and stores it in the adapter, whose
         * holders read it on their next bind. Before the first layout it falls back to the
         * parent's width, and it does nothing while neither width is known.
         */
        fun updateBannerItemSize(preserveScrollPosition: Boolean) {
            val measuredWidth = recyclerView.width
                .takeIf { it > 0 }
                ?: (recyclerView.parent as? View)?.width?.takeIf { it > 0 }
                ?: return

            val availableWidth = measuredWidth -
                recyclerView.paddingLeft -
                recyclerView.paddingRight

            if (availableWidth <= 0) {
                return
            }

            // Only the resize path keeps its place. A bind relies instead on the jump made in the
            // setItems callback.
            val referencePosition = if (preserveScrollPosition) {
                snapHelper.findSnapView(layoutManager)
                    ?.let { layoutManager.getPosition(it) }
            } else {
                null
            }

            val isWideLayout = adapter.useWideLayout
            val horizontalPeek = if (isWideLayout) itemView.context.dip(8) else 0
            // Example in the wide layout: availableWidth 1000 with an 8 dp peek of 24 px gives 720
            // - 24 = 696. The narrow layout uses the full width, and in both cases the width never
            // drops below 120 dp.
            val baseItemWidth = if (isWideLayout) (availableWidth * 0.72f).toInt() - horizontalPeek else availableWidth
            val itemWidth = maxOf(baseItemWidth, itemView.context.dip(120))
            val isFullHd = adapter.useFullHdImage || adapter.useWideLayout
            // 16:9 for wide and full HD banners, a tall portrait card otherwise
            val itemHeight = (itemWidth * if (isFullHd) 9f / 16f else 1.5384616f).toInt()
            // The row's own height is one banner plus its vertical padding. Its layout params are
            // replaced only when the value differs, which avoids a needless layout request.
            val rowHeight = itemHeight + recyclerView.paddingTop + recyclerView.paddingBottom

            val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            if (layoutParams.height != rowHeight) {
                layoutParams.height = rowHeight
                recyclerView.layoutParams = layoutParams
            }

            // Unchanged sizes return here, so repeated calls, such as one on every bind, do not
            // rebind all banners.
            if (adapter.itemWidth == itemWidth && adapter.itemHeight == itemHeight) {
                return
            }

            adapter.itemWidth = itemWidth
            adapter.itemHeight = itemHeight

            // Holders read the size providers only inside onBind, so a full data-set change is
            // needed for visible banners to pick up the new size.
            if (adapter.itemCount > 0) {
                adapter.notifyDataSetChanged()
            }

            // Restoring the snapped page is posted so that it runs after the rebind triggered
            // above has been laid out.
            if (referencePosition != null && referencePosition != RecyclerView.NO_POSITION) {
                recyclerView.post {
                    recyclerView.scrollToPosition(referencePosition)
                }
            }
        }

        /**
         * Restarts the fill animation on the snapped page. Every running animator is cancelled
         * first. Then the current page's active indicator animates from 0 to 1000 over 10 000 ms,
         * which matches the ProgressBar max set in BannerViewHolder. If the snapped holder is not
         * found, it retries up to remainingAttempts more times.
         */
        fun restartVisibleIndicatorProgress(
            remainingAttempts: Int = 2,
        ) {
            stopIndicatorProgress()

            val attachedSnapView = snapHelper.findSnapView(layoutManager)
            val currentHolder = attachedSnapView
                ?.let(recyclerView::getChildViewHolder) as? BannerViewHolder

            if (currentHolder != null) {
                // activeIndicator is assigned only when BannerViewHolder builds page indicators,
                // so a holder that never built them returns here without animating.
                val activeIndicator = currentHolder.activeIndicator ?: return

                currentHolder.indicatorAnimator?.cancel()

                activeIndicator.progress = 0

                val animator = ObjectAnimator.ofInt(
                    activeIndicator,
                    "progress",
                    0,
                    1000,
                ).apply {
                    duration = 10_000L
                    interpolator = LinearInterpolator()
                    start()
                }

                // Kept on the holder so that stopIndicatorProgress and the holder's own rebind or
                // recycle can cancel it.
                currentHolder.indicatorAnimator = animator
            } else if (remainingAttempts > 0) {
                // The snapped child may not be laid out yet, so try again on the next frame
                recyclerView.postOnAnimation {
                    restartVisibleIndicatorProgress(remainingAttempts - 1)
                }
            }
        }

        /**
         * Reports the adapter position, which in the looping list can be far beyond the banner
         * count. It prefers the snapped page, falls back to the first visible one, and reports
         * nothing when neither position exists.
         */
        fun saveSelectedBannerPosition() {
            val selectedPosition = snapHelper.findSnapView(layoutManager)
                ?.let { layoutManager.getPosition(it) }
                ?.takeIf { it != RecyclerView.NO_POSITION }
                ?: layoutManager.findFirstVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION }
                ?: return

            onBannerPositionChanged(selectedPosition)
        }

        /**
         * Stops the previous timer before deciding whether to start a new one, so calls from
         * attach, bind and idle do not run side by side.
         */
        fun startScrollTimer() {
            scrollTimer.stop()

            if (!isAutoScrollEnabled()) {
                return
            }

            val bannerCount = adapter.differ.currentList.size

            // Auto-scroll runs only for three or more banners. That is the same threshold at which
            // BannersAdapter switches to the looping Int.MAX_VALUE count, so position + 1 lands on
            // the next banner in the loop.
            if (bannerCount <= 2) {
                return
            }

            // Each tick scrolls one page forward from the snapped position, and the tick is
            // skipped when no page is snapped. The SETTLING and IDLE states that follow restart
            // the timer and the bar through the scroll listener.
            scrollTimer.start(10_000) {
                val currentPosition = snapHelper.findSnapView(layoutManager)
                    ?.let { layoutManager.getPosition(it) }
                    ?.takeIf { it != RecyclerView.NO_POSITION }
                    ?: return@start

                recyclerView.smoothScrollToPosition(currentPosition + 1)
            }
        }

        /**
         * Cancels and forgets the animator of each banner holder currently attached to the row.
         */
        fun stopIndicatorProgress() {
            for (index in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(index)
                val holder = recyclerView.getChildViewHolder(child) as? BannerViewHolder ?: continue
                holder.indicatorAnimator?.cancel()
                holder.indicatorAnimator = null
            }
        }

        private companion object {
            /**
             * The row is built in code with MarginLayoutParams of full width and wrapped height.
             * updateBannerItemSize later replaces the height with an exact value, and its cast
             * relies on these params being margin params.
             */
            fun createRowView(parent: ViewGroup): RecyclerView {
                return RecyclerView(parent.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    overScrollMode = View.OVER_SCROLL_NEVER
                    clipToPadding = false
                }
            }
        }
    }

    /**
     * Inner carousel adapter. BannersRowViewHolder writes its layout fields, and each
     * BannerViewHolder reads them through provider lambdas at bind time, so new values take effect
     * on the next rebind.
     */
    class BannersAdapter(
        private val onBannerClickListener: (SportHomeBanner) -> Unit,
    ) : BaseDiffAdapter<SportHomeBanner>() {
        var useWideLayout = false
        var useFullHdImage = false
        var isScoreShown = false
        var itemWidth = 0
        var itemHeight = 0

        @JvmField val differ = AsyncListDiffer(
            this,
            simpleDiff<SportHomeBanner> { it.id }
        )

        override fun getDiffer() = differ

        // More than two banners are shown as an endless loop
        override fun getItemCount(): Int {
            // Example: with 3 banners the count is Int.MAX_VALUE, and onBindViewHolder maps
            // position 7 to banner 7 % 3 = 1. With 1 or 2 banners, positions map one to one.
            return if (differ.currentList.size > 2) Int.MAX_VALUE else differ.currentList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SportHomeBanner> {
            return BannerViewHolder(
                parent = parent,
                onBannerClickListener = onBannerClickListener,
                useWideLayoutProvider = { useWideLayout },
                useFullHdImageProvider = { useFullHdImage },
                isScoreShownProvider = { isScoreShown },
                itemWidthProvider = { itemWidth },
                itemHeightProvider = { itemHeight },
                bannerCountProvider = { differ.currentList.size },
            )
        }

        /**
         * Payloads are ignored, so every bind is a full bind. The modulo turns the looping
         * position into a real index, and an empty list binds nothing.
         */
        override fun onBindViewHolder(holder: BaseViewHolder<in SportHomeBanner>, position: Int, payloads: MutableList<Any>) {
            val items = differ.currentList

            if (items.isEmpty()) {
                return
            }

            val item = items[position % items.size]
            holder.onBind(position, item)
        }
    }

    /**
     * Binds one page of the carousel: size and margins from the providers, then image, title,
     * members, live status and score. It also builds a row of page indicators whose active entry
     * is the ProgressBar that BannersRowViewHolder animates.
     */
    private class BannerViewHolder(
        parent: ViewGroup,
        private val onBannerClickListener: (SportHomeBanner) -> Unit,
        private val useWideLayoutProvider: () -> Boolean,
        private val useFullHdImageProvider: () -> Boolean,
        private val isScoreShownProvider: () -> Boolean,
        private val itemWidthProvider: () -> Int,
        private val itemHeightProvider: () -> Int,
        private val bannerCountProvider: () -> Int
    ) : BaseViewHolder<SportHomeBanner>(
        parent = parent,
        layoutRes = R.layout.view_sport_home_banner
    ) {
        private val binding = ViewSportHomeBannerBinding.bind(itemView)
        /**
         * Both are reassigned on each bind. activeIndicator is the ProgressBar built for this
         * page, and indicatorAnimator is the animation currently filling it.
         */
        var indicatorAnimator: ObjectAnimator? = null
        var activeIndicator: ProgressBar? = null

        /**
         * Sets initial 4 dp side margins. onBind overwrites them with 4 dp in the wide layout and
         * 0 otherwise.
         */
        init {
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                itemView.context.dip(4),
                0,
                itemView.context.dip(4),
                0
            )
        }

        override fun onBind(position: Int, item: SportHomeBanner) = with(binding) {
            val params = itemView.layoutParams as? ViewGroup.MarginLayoutParams
            val useWideLayout = useWideLayoutProvider()

            if (params != null) {
                val margin = if (useWideLayout) itemView.context.dip(4) else 0
                params.setMargins(margin, 0, margin, 0)
                itemView.layoutParams = params
            }

            val itemWidth = itemWidthProvider()
            val itemHeight = itemHeightProvider()
            // Sizes of 0 mean the row has not measured yet, so the view keeps its own layout size
            // until updateBannerItemSize supplies real values.
            if (itemWidth > 0 && itemHeight > 0) {
                val itemLayoutParams = itemView.layoutParams

                if (itemLayoutParams != null &&
                    (
                        itemLayoutParams.width != itemWidth ||
                            itemLayoutParams.height != itemHeight
                        )
                ) {
                    itemLayoutParams.width = itemWidth
                    itemLayoutParams.height = itemHeight
                    itemView.layoutParams = itemLayoutParams
                }
            }

            val useFullHdImage = useFullHdImageProvider()

            rootView.setRoundedCornersEnabled(useWideLayout)

            (eventNameTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                val topBias = if (useWideLayout) .74f else {
                    if (useFullHdImage) .66f else .52f
                }
                verticalBias = topBias
                eventNameTextView.layoutParams = this
            }

            itemView.setOnClickListener {
                onBannerClickListener(item)
            }

            // A banner with no broadcast, event or non-blank deeplink is disabled, so the click
            // listener set above does not fire for it.
            itemView.isEnabled = item.broadcast != null ||
                item.event != null ||
                !item.deeplink.isNullOrBlank()

            // Landscape and tablet cards try the largest image first and fall back to smaller
            // ones. Other cards try the phone images first and end at full HD, so the tv image is
            // used only on the first path.
            val imageSource = item.image?.let { image ->
                if (useFullHdImage) {
                    image.fullHd ?: image.tablet ?: image.tv ?: image.mobile ?: image.iphone
                } else {
                    image.iphone ?: image.mobile ?: image.tablet ?: image.fullHd
                }
            }

            backgroundImageView.visible()
            backgroundImageView.loadSportImageOrPlaceholder(imageSource)

            val broadcast = item.broadcast
            val members = broadcast?.members
            val member1 = members?.getOrNull(0)
            val member2 = members?.getOrNull(1)
            // Both members must be present to switch from the single title to the two-member
            // layout.
            val hasMembers = member1 != null && member2 != null

            eventNameTextView.text = formatSportBannerTitle(
                broadcast?.event?.name ?: item.name,
                broadcast?.sport
            )

            membersLayout.setVisible(hasMembers)
            titleTextView.setVisible(!hasMembers)
            // Title fallback order: the broadcast short name if it is not blank, then the
            // broadcast name, then the banner name, then empty.
            titleTextView.text = if (hasMembers) {
                ""
            } else {
                broadcast?.shortName?.takeIf { it.isNotBlank() }
                    ?: broadcast?.name
                    ?: item.name
                    ?: ""
            }
            member1NameTextView.text = member1?.name ?: ""
            member2NameTextView.text = member2?.name ?: ""

            val status = broadcast?.let {
                formatSportBroadcastCardStatus(
                    itemView.context,
                    it.startTime,
                    it.endTime
                )
            }
            // A card counts as live when a status exists and the start time, in seconds, is at or
            // before the current time shifted by TimeSynchronizer.diff. For example, start 1000,
            // clock 1005 and diff 3 give 1000 <= 1002, so the card is live.
            val isLive = broadcast != null &&
                status != null &&
                broadcast.startTime <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val hasScore = member1?.score != null &&
                member2?.score != null
            // The score shows only when the broadcast is live, the row allows scores and both
            // members have one. Otherwise the text is cleared and the divider margins shrink from
            // 4 to 2 dp.
            val isScoreShown = isLive && isScoreShownProvider() && hasScore

            scoreTextView.text = if (isScoreShown) {
                broadcast?.formatSportCenterText(true).orEmpty()
            } else ""
            scoreTextView.setVisible(isScoreShown)
            (scoreDividerLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = itemView.context.dip(if (isScoreShown) 4 else 2)
                bottomMargin = itemView.context.dip(if (isScoreShown) 4 else 2)
                scoreDividerLayout.layoutParams = this
            }

            // The time text takes precedence over the badge. The progress divider appears only for
            // an on-air status, and every bind stops and hides the live dot.
            statusTextView.text = status?.time ?: status?.badgeText ?: ""
            statusTextView.setVisible(status != null)
            scoreDividerLayout.setVisible(hasMembers)
            dividerView.setVisible(status?.isOnAir == true)
            dividerView.progress = status?.progress ?: 0
            liveDotView.stopSportLiveBlink()
            liveDotView.gone()

            member1LogoImageView.loadSportTeamLogo(member1?.logo)
            member2LogoImageView.loadSportTeamLogo(member2?.logo)

            val totalCount = bannerCountProvider()

            // Indicators are rebuilt from scratch on each bind, so the old animator is cancelled
            // before its bar is removed.
            indicatorAnimator?.cancel()
            indicatorAnimator = null
            pageIndicatorLayout.removeAllViews()

            // Indicators count real banners, not the looping item count. They are hidden in the
            // wide layout or when there is a single banner.
            pageIndicatorLayout.setVisible(totalCount > 1 && !useWideLayout)

            if (totalCount > 1 && !useWideLayout) {
                // Example: 4 banners at looping position 10 mark index 10 % 4 = 2 as active, which
                // is the same banner onBindViewHolder chose for that position.
                val activeIndex = position % totalCount

                repeat(totalCount) { index ->
                    val isActive = index == activeIndex

                    // The active page gets a 24 dp wide ProgressBar with max 1000, the range that
                    // restartVisibleIndicatorProgress animates. Other pages get 5 dp dots. All
                    // indicators are 5 dp tall with 2 dp gaps on each side.
                    val indicator = if (isActive) {
                        ProgressBar(itemView.context, null, android.R.attr.progressBarStyleHorizontal).apply {
                            max = 1000
                            progress = 0
                            progressDrawable = itemView.getDrawableCompat(R.drawable.sport_broadcast_progress)
                        }.also { activeIndicator = it }
                    } else {
                        ImageView(itemView.context).apply {
                            setImageResource(R.drawable.dot_white)
                        }
                    }

                    val size = itemView.context.dip(if (isActive) 24 else 5)
                    val height = itemView.context.dip(5)

                    pageIndicatorLayout.addView(
                        indicator,
                        LinearLayout.LayoutParams(size, height).apply {
                            marginStart = itemView.context.dip(2)
                            marginEnd = itemView.context.dip(2)
                        }
                    )
                }
            }
        }

        /**
         * Cancels the animation and drops the click listener. It also cancels any image load still
         * in flight before clearing the three drawables, so the reused view starts empty.
         */
        override fun onRecycled() = with(binding) {
            indicatorAnimator?.cancel()
            indicatorAnimator = null

            itemView.setOnClickListener(null)

            backgroundImageView.dispose()
            member1LogoImageView.dispose()
            member2LogoImageView.dispose()
            liveDotView.stopSportLiveBlink()
            backgroundImageView.setImageDrawable(null)
            member1LogoImageView.setImageDrawable(null)
            member2LogoImageView.setImageDrawable(null)
        }
    }

    /**
     * Shows a titled horizontal row of telecasts backed by SportTelecastsAdapter. It saves,
     * restores and resets the nested scroll position in the same way as the other row holders.
     */
    private class TelecastsRowViewHolder(
        parent: ViewGroup,
        yandexMetrica: YandexMetricaContract,
        onTelecastClickListener: (channelId: String, startTimestamp: Int) -> Unit,
        onDvrTelecastLongClickListener: (View, DvrTelecast) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
        private val layoutManagerStates: HashMap<String, Parcelable>,
    ) : BaseViewHolder<Item>(
        parent = parent,
        layoutRes = R.layout.item_home_telecast
    ) {
        private val binding = ItemHomeTelecastBinding.bind(itemView)
        internal val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        private val adapter = SportTelecastsAdapter(
            yandexMetrica = yandexMetrica,
            onTelecastClickListener = onTelecastClickListener,
            onDvrTelecastLongClickListener = onDvrTelecastLongClickListener,
            onShowMoreClickListener = onRowClickListener
        )
        private var row: SportHomeRow? = null
        /**
         * Row id of the last bind. applyHorizontalState skips restoring when the same row is bound
         * again, so a content update does not reset the scroll.
         */
        private var previousBoundId: String? = null

        init {
            with(binding.recyclerView) {
                layoutManager = this@TelecastsRowViewHolder.layoutManager
                adapter = this@TelecastsRowViewHolder.adapter
                val decorationSize = itemView.context.dip(12)
                addItemDecoration(SpaceDecoration(decorationSize, 0, false))
            }
        }

        override fun onBind(position: Int, item: Item) {
            require(item is Item.Telecasts)

            val layoutManagerStates = layoutManagerStates
            val layoutManager = layoutManager
            // Before this holder switches to a different row, the outgoing row's position is
            // stored so it can be restored when that row is bound again.
            row?.let {
                if (it.id != item.row.id) {
                    saveHorizontalState(layoutManager, layoutManagerStates, it.id)
                }
            }

            val row = item.row
            val rowName = row.name
            this.row = row

            with(binding) {
                titleLayout.visible()
                bindRowTitle(binding, row, rowName, onRowClickListener)
                descriptionTextView.gone()
            }

            // Runs after the outgoing state is saved. For a newly bound row it takes the stored
            // state for that row, or scrolls to the start if none is stored.
            applyHorizontalState(layoutManager, layoutManagerStates, row.id, previousBoundId)
            previousBoundId = row.id

            // Phones cap the row at 10 telecasts, while tablets show all that are loaded. The
            // show-more tile is added when row.total exceeds the loaded count or the cap cut the
            // list. For example, 12 loaded on a phone gives 10 cards plus the tile.
            val maxCount = if (itemView.resources.getBoolean(R.bool.isTablet)) Int.MAX_VALUE else 10
            val telecasts = row.telecasts
            val rowItems = mutableListOf<SportTelecastsAdapter.Item>().apply {
                addAll(
                    telecasts
                        .take(maxCount)
                        .map { SportTelecastsAdapter.Item.Telecast(rowName, it) }
                )
                if (row.total > telecasts.size || telecasts.size > maxCount) {
                    add(SportTelecastsAdapter.Item.ShowMore(row))
                }
            }

            // The range notify rebinds the positions the adapter currently reports, including ones
            // the diff would treat as unchanged.
            adapter.setItems(rowItems, null)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        /**
         * Saving here and then clearing previousBoundId makes the next bind of any row, including
         * the same one, go through the restore in applyHorizontalState.
         */
        override fun onRecycled() {
            saveHorizontalState(layoutManager, layoutManagerStates, row?.id)

            previousBoundId = null
            row = null
        }
    }

    /**
     * Channel rows reuse the telecast row layout with an extra 8 dp of bottom padding. They have
     * no show-more tile, and the row's channels go to the adapter unchanged.
     */
    private class ChannelsRowViewHolder(
        parent: ViewGroup,
        onChannelClickListener: (SportHomeChannel) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
        private val layoutManagerStates: HashMap<String, Parcelable>,
    ) : BaseViewHolder<Item>(
        parent = parent,
        layoutRes = R.layout.item_home_telecast
    ) {
        private val binding = ItemHomeTelecastBinding.bind(itemView)
        internal val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        private val adapter = SportHomeChannelsAdapter(
            onChannelClickListener = onChannelClickListener
        )
        private var row: SportHomeRow? = null
        private var previousBoundId: String? = null

        init {
            with(binding.recyclerView) {
                layoutManager = this@ChannelsRowViewHolder.layoutManager
                adapter = this@ChannelsRowViewHolder.adapter
                setPadding(paddingLeft, paddingTop, paddingRight, itemView.context.dip(8))
                val decorationSize = itemView.context.dip(12)
                addItemDecoration(SpaceDecoration(decorationSize, 0, false))
            }
        }

        /**
         * Follows the same save, title, restore and submit sequence as the telecasts row, with no
         * item cap.
         */
        override fun onBind(position: Int, item: Item) {
            require(item is Item.Channels)

            val layoutManagerStates = layoutManagerStates
            val layoutManager = layoutManager
            row?.let {
                if (it.id != item.row.id) {
                    saveHorizontalState(layoutManager, layoutManagerStates, it.id)
                }
            }

            val row = item.row
            this.row = row

            with(binding) {
                titleLayout.visible()
                bindRowTitle(binding, row, row.name, onRowClickListener)
                descriptionTextView.gone()
            }

            applyHorizontalState(layoutManager, layoutManagerStates, row.id, previousBoundId)
            previousBoundId = row.id

            adapter.setItems(row.channels)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        override fun onRecycled() {
            saveHorizontalState(layoutManager, layoutManagerStates, row?.id)

            previousBoundId = null
            row = null
        }
    }

    /**
     * Broadcast cards in this row carry the row's score flag and whether a notification is
     * scheduled for each broadcast, both taken from the outer Item.
     */
    private class BroadcastsRowViewHolder(
        parent: ViewGroup,
        onBroadcastClickListener: (Broadcast) -> Unit,
        onBroadcastLongClickListener: (View, Broadcast) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
        private val layoutManagerStates: HashMap<String, Parcelable>,
    ) : BaseViewHolder<Item>(
        parent = parent,
        layoutRes = R.layout.item_home_telecast
    ) {
        private val binding = ItemHomeTelecastBinding.bind(itemView)
        internal val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        private val adapter = BroadcastsAdapter(
            onBroadcastClickListener = onBroadcastClickListener,
            onBroadcastLongClickListener = onBroadcastLongClickListener,
            onRowClickListener = onRowClickListener
        )
        private var row: SportHomeRow? = null
        private var previousBoundId: String? = null

        init {
            with(binding.recyclerView) {
                layoutManager = this@BroadcastsRowViewHolder.layoutManager
                adapter = this@BroadcastsRowViewHolder.adapter
                val decorationSize = itemView.context.dip(12)
                addItemDecoration(SpaceDecoration(decorationSize, 0, false))
            }
        }

        override fun onBind(position: Int, item: Item) {
            require(item is Item.Broadcasts)

            val layoutManagerStates = layoutManagerStates
            val layoutManager = layoutManager
            row?.let {
                if (it.id != item.row.id) {
                    saveHorizontalState(layoutManager, layoutManagerStates, it.id)
                }
            }

            val row = item.row
            this.row = row

            with(binding) {
                titleLayout.visible()
                bindRowTitle(binding, row, row.name, onRowClickListener)
                descriptionTextView.gone()
            }

            applyHorizontalState(layoutManager, layoutManagerStates, row.id, previousBoundId)
            previousBoundId = row.id

            val isScoreShown = item.isScoreShown
            val scheduledBroadcastIds = item.scheduledBroadcastIds
            // Broadcasts are capped at ROW_PREVIEW_LIMIT on every device. The show-more tile is
            // added when row.total exceeds row.itemsCount or itemsCount exceeds the cap. For
            // example, itemsCount 20 gives 15 cards plus the tile.
            val rowItems = row.broadcasts
                .take(ROW_PREVIEW_LIMIT)
                .map { broadcast ->
                    HomeBroadcastItem(
                        broadcast = broadcast,
                        isScoreShown = isScoreShown,
                        isNotificationScheduled = broadcast.id in scheduledBroadcastIds,
                    )
                }
                .toMutableList<PreviewItem>()
                .apply {
                    if (row.total > row.itemsCount || row.itemsCount > ROW_PREVIEW_LIMIT) {
                        add(ShowMoreItem(row))
                    }
                }

            adapter.setItems(rowItems, null)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        override fun onRecycled() {
            saveHorizontalState(layoutManager, layoutManagerStates, row?.id)

            previousBoundId = null
            row = null
        }
    }

    /**
     * The click lambdas read the row field when a click happens. They therefore pass the row bound
     * at that moment, or null if no row is bound.
     */
    private class HighlightsRowViewHolder(
        parent: ViewGroup,
        onHighlightClickListener: (SportHomeHighlight, SportHomeRow?) -> Unit,
        onHighlightLongClickListener: (View, SportHomeHighlight, SportHomeRow?) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
        private val layoutManagerStates: HashMap<String, Parcelable>,
    ) : BaseViewHolder<Item>(
        parent = parent,
        layoutRes = R.layout.item_home_telecast
    ) {
        private val binding = ItemHomeTelecastBinding.bind(itemView)
        internal val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        private val adapter = HighlightsAdapter(
            onHighlightClickListener = { highlight -> onHighlightClickListener(highlight, row) },
            onHighlightLongClickListener = { view, highlight -> onHighlightLongClickListener(view, highlight, row) },
            onRowClickListener = onRowClickListener
        )
        private var row: SportHomeRow? = null
        private var previousBoundId: String? = null

        init {
            with(binding.recyclerView) {
                layoutManager = this@HighlightsRowViewHolder.layoutManager
                adapter = this@HighlightsRowViewHolder.adapter
                val decorationSize = itemView.context.dip(12)
                addItemDecoration(SpaceDecoration(decorationSize, 0, false))
            }
        }

        override fun onBind(position: Int, item: Item) {
            require(item is Item.Highlights)

            val layoutManagerStates = layoutManagerStates
            val layoutManager = layoutManager
            row?.let {
                if (it.id != item.row.id) {
                    saveHorizontalState(layoutManager, layoutManagerStates, it.id)
                }
            }

            val row = item.row
            this.row = row

            with(binding) {
                titleLayout.visible()
                bindRowTitle(binding, row, row.name, onRowClickListener)
                descriptionTextView.gone()
            }

            applyHorizontalState(layoutManager, layoutManagerStates, row.id, previousBoundId)
            previousBoundId = row.id

            // Uses the same phone cap of 10 as the telecasts row, but the show-more test compares
            // against row.itemsCount rather than the list size.
            val maxCount = if (itemView.resources.getBoolean(R.bool.isTablet)) Int.MAX_VALUE else 10
            val rowItems = row.highlights
                .take(maxCount)
                .map(::HomeHighlightItem)
                .toMutableList<PreviewItem>()
                .apply {
                    if (row.total > row.itemsCount || row.itemsCount > maxCount) {
                        add(ShowMoreItem(row))
                    }
                }

            adapter.setItems(rowItems, null)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        override fun onRecycled() {
            saveHorizontalState(layoutManager, layoutManagerStates, row?.id)

            previousBoundId = null
            row = null
        }
    }

    /**
     * Binds one broadcast card through SportBroadcastCardBinder. The card title falls back from
     * the event name to the sport name.
     */
    private class BroadcastViewHolder(
        parent: ViewGroup,
        private val onBroadcastClickListener: (Broadcast) -> Unit,
        private val onBroadcastLongClickListener: (View, Broadcast) -> Unit
    ) : BaseViewHolder<PreviewItem>(
        parent = parent,
        layoutRes = R.layout.view_broadcast_item
    ) {
        private val binding = ViewBroadcastItemBinding.bind(itemView)
        private val cardBinder = SportBroadcastCardBinder(binding, false)

        override fun onBind(position: Int, item: PreviewItem) {
            require(item is HomeBroadcastItem)

            val broadcast = item.broadcast

            itemView.setOnClickListener {
                onBroadcastClickListener(broadcast)
            }

            itemView.setOnLongClickListener { view ->
                onBroadcastLongClickListener(view, broadcast)
                true
            }

            cardBinder.bind(
                SportBroadcastCardData(
                    formatSportTitle(broadcast.event?.name ?: broadcast.sport?.name),
                    broadcast,
                    broadcast.cardSmallImage(null),
                    item.isScoreShown,
                    item.isNotificationScheduled
                )
            )
        }

        /**
         * Cleanup of the card views is left to the binder's recycle.
         */
        override fun onRecycled() {
            cardBinder.recycle()
        }
    }

    /**
     * Nested adapter of a broadcasts row: view type 0 is a broadcast card and 1 is the show-more
     * tile. A highlight item here throws.
     */
    private class BroadcastsAdapter(
        private val onBroadcastClickListener: (Broadcast) -> Unit,
        private val onBroadcastLongClickListener: (View, Broadcast) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
    ) : BaseDiffAdapter<PreviewItem>() {
        @JvmField val differ = AsyncListDiffer(this, previewDiffCallback)

        override fun getDiffer() = differ

        override fun getItemViewType(position: Int): Int {
            return when (differ.currentList[position]) {
                is HomeBroadcastItem -> 0
                is ShowMoreItem -> 1
                is HomeHighlightItem -> error("Unsupported item in broadcasts adapter")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PreviewItem> {
            return when (viewType) {
                0 -> BroadcastViewHolder(
                    parent = parent,
                    onBroadcastClickListener = onBroadcastClickListener,
                    onBroadcastLongClickListener = onBroadcastLongClickListener
                )

                1 -> ShowMoreViewHolder(
                    parent = parent,
                    onRowClickListener = onRowClickListener
                )

                else -> throw IllegalArgumentException("Unknown viewType=$viewType")
            }
        }
    }

    /**
     * Nested adapter of a highlights row: view type 0 is a highlight card and 1 is the show-more
     * tile. A broadcast item here throws.
     */
    private class HighlightsAdapter(
        private val onHighlightClickListener: (SportHomeHighlight) -> Unit,
        private val onHighlightLongClickListener: (View, SportHomeHighlight) -> Unit,
        private val onRowClickListener: (SportHomeRow) -> Unit,
    ) : BaseDiffAdapter<PreviewItem>() {
        @JvmField val differ = AsyncListDiffer(this, previewDiffCallback)

        override fun getDiffer() = differ

        override fun getItemViewType(position: Int): Int {
            return when (differ.currentList[position]) {
                is HomeHighlightItem -> 0
                is ShowMoreItem -> 1
                is HomeBroadcastItem -> error("Unsupported item in highlights adapter")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PreviewItem> {
            return when (viewType) {
                0 -> HighlightViewHolder(
                    parent = parent,
                    onHighlightClickListener = onHighlightClickListener,
                    onHighlightLongClickListener = onHighlightLongClickListener
                )

                1 -> ShowMoreViewHolder(
                    parent = parent,
                    onRowClickListener = onRowClickListener
                )

                else -> throw IllegalArgumentException("Unknown viewType=$viewType")
            }
        }
    }

    /**
     * Binds the fixed hidden-score notice. The item carries no data, so only the text and the
     * close action are set.
     */
    private class ScoreInfoViewHolder(
        parent: ViewGroup,
        internal val onCloseListener: () -> Unit,
    ) : BaseViewHolder<Item>(
        parent = parent,
        layoutRes = R.layout.view_dvr_feed_description
    ) {
        private val binding = ViewDvrFeedDescriptionBinding.bind(itemView)

        override fun onBind(position: Int, item: Item) = with(binding) {
            infoBannerTextView.setText(R.string.sport_hidden_score_banner)
            infoBannerCloseButton.setOnClickListener {
                onCloseListener()
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id and rebound when any field differs, using data class equality.
         */
        private class ItemDiffCallback : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }

        private val previewDiffCallback = object : DiffUtil.ItemCallback<PreviewItem>() {
            override fun areItemsTheSame(oldItem: PreviewItem, newItem: PreviewItem) =
                oldItem.itemId == newItem.itemId

            override fun areContentsTheSame(oldItem: PreviewItem, newItem: PreviewItem) =
                oldItem == newItem
        }

        /**
         * Cap on broadcast cards per row, applied on phones and tablets alike.
         */
        private const val ROW_PREVIEW_LIMIT = 15

        /**
         * Builds a callback that matches items by the given key and compares contents with equals.
         * BannersAdapter uses it with each banner's id.
         */
        private fun <T : Any> simpleDiff(idProvider: (T) -> Any?): DiffUtil.ItemCallback<T> =
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) =
                    idProvider(oldItem) == idProvider(newItem)

                override fun areContentsTheSame(oldItem: T, newItem: T) =
                    oldItem == newItem
            }

        /**
         * Does nothing for a null row id or when the LayoutManager returns no state. Otherwise it
         * overwrites any earlier entry for that row.
         */
        private fun saveHorizontalState(
            layoutManager: LinearLayoutManager,
            states: HashMap<String, Parcelable>,
            rowId: String?,
        ) {
            rowId ?: return
            layoutManager.onSaveInstanceState()?.let { states[rowId] = it }
        }

        /**
         * A saved state is removed when restored, so it is applied only once. A row with no saved
         * state is scrolled to its start, so a reused holder does not show the previous row's
         * offset.
         */
        private fun applyHorizontalState(
            layoutManager: LinearLayoutManager,
            states: HashMap<String, Parcelable>,
            rowId: String,
            previousRowId: String?,
        ) {
            if (previousRowId == rowId) {
                return
            }

            val restoredState = states.remove(rowId)
            if (restoredState != null) {
                layoutManager.onRestoreInstanceState(restoredState)
            } else {
                layoutManager.scrollToPositionWithOffset(0, 0)
            }
        }

        /**
         * Sets up the shared row header: the title, its text sizes, an end arrow and click
         * handling for openable rows only, and the top margin of the nested list.
         */
        private fun bindRowTitle(
            binding: ItemHomeTelecastBinding,
            row: SportHomeRow,
            title: String?,
            onRowClickListener: (SportHomeRow) -> Unit
        ) {
            // Channel rows never open a full list; unknown row types open only via a deeplink
            val isOpenable = when (row.type) {
                "broadcasts", "highlights" -> true
                "channels" -> false
                else -> !row.deeplink.isNullOrBlank()
            }
            binding.rootView.apply {
                with(binding.titleLayout) {
                    with(binding.titleTextView) {
                        // getDimension returns pixels, so the sizes are applied with
                        // COMPLEX_UNIT_PX to avoid scaling them a second time.
                        val textSize = resources.getDimension(R.dimen.sport_home_row_title_text_size)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                        binding.descriptionTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.sport_home_row_description_text_size)
                        )
                        text = title

                        val icon = if (isOpenable) context.getDrawable(R.drawable.ic_arrow_forward) else null
                        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                    }

                    // Disabling the title and removing its listener keeps a non-openable header
                    // from reacting to taps, even on a view that was openable before.
                    isEnabled = isOpenable
                    setOnClickListener(if (isOpenable) View.OnClickListener { onRowClickListener(row) } else null)
                }

                with(binding.recyclerView) {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.sport_home_row_content_spacing)
                    this.layoutParams = layoutParams
                }
            }
        }
    }
}
