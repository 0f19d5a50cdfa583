/*
 * Turns a LibraryFeed into the Leanback rows of a TV library screen, one horizontal ListRow per
 * non-empty source row. setItems maps each feed row to a row object and hands the list to the base
 * adapter with a diff callback. createLibraryListRow builds the row header and an inner adapter.
 * Radio rows get a RadioListAdapter; every other row gets an ArrayObjectAdapter whose
 * ClassPresenterSelector picks a card presenter by item class. The nested views and presenters
 * draw channel, collection and genre cards. The outer selector reads LibraryListRow.row, so radio
 * rows are drawn by the outline row presenter.
 */
package tv.beltenia.app.tv.serials.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import coil3.load
import coil3.util.CoilUtils

import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.ActorsRow
import tv.beltenia.app.serials.models.BannersRow
import tv.beltenia.app.serials.models.BooksRow
import tv.beltenia.app.serials.models.ChannelsRow
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.LibraryFeed
import tv.beltenia.app.serials.models.LibraryRow
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.tv.banners.BannerListRow
import tv.beltenia.app.tv.base.itempresenters.MoreItem
import tv.beltenia.app.tv.base.itempresenters.MoreItemPresenter
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.base.utils.allowFocusOutlineOverflow
import tv.beltenia.app.tv.base.utils.updateLayoutBackground
import tv.beltenia.app.tv.radio.RadioListAdapter
import tv.beltenia.app.tv.radio.RadioStationItem
import tv.beltenia.app.tv.serials.itempresenters.ActorItemPresenter
import tv.beltenia.app.tv.serials.itempresenters.SerialItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItemPresenter

/**
 * presenter draws every row except radio rows, which use outlineRowPresenter. The preferences are
 * read when cards are bound, not only when the adapter is built.
 */
class LibraryFeedAdapter(
    presenter: Presenter,
    val context: Context,
    val preferences: PreferencesContract,
    val libraryId: String,
    outlineRowPresenter: Presenter
) : ArrayObjectAdapter(
    object : PresenterSelector() {
        /**
         * Anything that is not a LibraryListRow wrapping a RadioRow falls to the default
         * presenter, banner rows included, because the safe cast gives null.
         */
        override fun getPresenter(item: Any?): Presenter =
            if ((item as? LibraryListRow)?.row is RadioRow) outlineRowPresenter else presenter
    }
) {
    // Read only inside createLibraryListRow, when a radio row is built. Changing it later does not
    // touch radio rows that are already in the adapter.
    var playingRadioStationId: String? = null

    /**
     * Builds the feed's rows: banners first as they come, then one library row per non-empty row;
     * a movies row with more items on the server than sent ends with a "more" tile. Book rows have
     * no TV card and are left out.
     */
    fun setItems(feed: LibraryFeed) {
        // mapNotNull drops each row mapped to null: empty rows and book rows. The remaining rows
        // keep the order they have in the feed.
        val rows = feed.rows.mapNotNull { row ->
            when (row) {
                is BannersRow -> row.items.takeIf { it.isNotEmpty() }?.let { BannerListRow(context, it) }
                is MoviesRow -> row.items.takeIf { it.isNotEmpty() }?.let { movies ->
                    val items = movies.map { SerialItem(it) } +
                        if (row.total > movies.size) listOf(ShowMoreItem(context.dip(MORE_ITEM_WIDTH_DP), context.dip(MORE_ITEM_HEIGHT_DP), row)) else emptyList()
                    // Worked example: a movies row with total 50 and 20 items sent becomes 20
                    // SerialItems plus one ShowMoreItem. With total 20 and 20 items, no tile is
                    // added. The ShowMoreItem gets the dip-converted width as its id and the
                    // dip-converted height as its viewType.
                    createLibraryListRow(row, row.name.orEmpty(), rowItems = items)
                }
                is ChannelsRow -> row.items.takeIf { it.isNotEmpty() }?.let { createLibraryListRow(row, row.name.orEmpty(), rowItems = it) }
                is CollectionsRow -> row.items.takeIf { it.isNotEmpty() }?.let { createLibraryListRow(row, row.name.orEmpty(), rowItems = it) }
                is GenresRow -> row.items.takeIf { it.isNotEmpty() }?.let { createLibraryListRow(row, row.name.orEmpty(), isCompact = true, rowItems = it) }
                is ActorsRow -> row.items.takeIf { it.isNotEmpty() }?.let { createLibraryListRow(row, row.name.orEmpty(), rowItems = it) }
                is RadioRow -> row.items.takeIf { it.isNotEmpty() }?.let { createLibraryListRow(row, row.name.orEmpty(), rowItems = it) }
                is BooksRow -> null
            }
        }
        // The base adapter's setItems diffs against the current rows through the callback, so only
        // changed rows are redrawn.
        setItems(rows, LibraryFeedRowDiffCallback())
    }

    fun createLibraryListRow(
        row: LibraryRow,
        title: String,
        description: String? = null,
        isCompact: Boolean = false,
        rowItems: List<Any?>
    ): LibraryListRow {
        val header = HeaderItem(title)
        // Each "\n" or "\r\n" in the description becomes one space, so the header shows a single
        // line. A null description stays null.
        header.description = description?.replace("\\r?\\n".toRegex(), " ")
        if (row is RadioRow) {
            val listAdapter = RadioListAdapter(context, preferences.tvIsLightTheme)
            // Every station starts with false as its second argument. The playing station is
            // passed separately as playingRadioStationId.
            listAdapter.setItems(playingRadioStationId, row.items.map { RadioStationItem(it, false) })
            return LibraryListRow(row, header, listAdapter)
        } else {
            // Every non-radio row gets a selector for all card classes, so one row may mix item
            // types. An item of a class not registered here has no presenter.
            val selector = ClassPresenterSelector().apply {
                addClassPresenter(ShowMoreItem::class.java, MoreItemPresenter(context, false))
                addClassPresenter(
                    SerialItem::class.java,
                    SerialItemPresenter(
                        context,
                        isCompact,
                        4
                    )
                )
                addClassPresenter(Channel::class.java, ChannelItemPresenter(context, preferences))
                addClassPresenter(
                    CollectionsRow.Collection::class.java,
                    CollectionItemPresenter(context)
                )
                addClassPresenter(GenresRow.Genre::class.java, GenreItemPresenter(context))
                addClassPresenter(Actor::class.java, ActorItemPresenter(context))
            }
            val rowAdapter = ArrayObjectAdapter(selector).apply {
                // Items are matched by type-specific keys. Items of different classes are never
                // the same, so a type change counts as a removal plus an insertion.
                setItems(rowItems, object : DiffCallback<Any>() {
                    override fun areItemsTheSame(item1: Any, item2: Any): Boolean =
                        when {
                            item1 is SerialItem && item2 is SerialItem ->
                                item1.name == item2.name && item1.id == item2.id

                            item1 is Channel && item2 is Channel ->
                                item1.name == item2.name && item1.id == item2.id

                            item1 is GenresRow.Genre && item2 is GenresRow.Genre ->
                                item1.id == item2.id && item1.name == item2.name

                            item1 is Actor && item2 is Actor ->
                                item1.id == item2.id && item1.name == item2.name

                            item1 is CollectionsRow.Collection && item2 is CollectionsRow.Collection ->
                                item1.id == item2.id && item1.name == item2.name

                            // Every ShowMoreItem here has the same id, the same dip conversion of
                            // MORE_ITEM_WIDTH_DP. So the old and new "more" tiles always count as
                            // the same item.
                            item1 is ShowMoreItem && item2 is ShowMoreItem -> item1.id == item2.id

                            else -> false
                        }

                    // Matched items are redrawn only when their equals() reports a change.
                    override fun areContentsTheSame(item1: Any, item2: Any): Boolean =
                        item1 == item2
                })
            }
            return LibraryListRow(row, header, rowAdapter)
        }
    }

    @SuppressLint("InflateParams")
    class ChannelItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

        /**
         * This init must stay above the property declarations. Kotlin runs initializers in
         * declaration order, and the findViewById calls below need the inflated layout. The focus
         * listener reads outlineView, which is safe because it only runs on a focus change after
         * construction.
         */
        init {
            inflate(context, R.layout.tv_item_channel, this)
            isFocusable = true
            setOnFocusChangeListener { _, hasFocus ->
                outlineView.setVisible(hasFocus)
            }
        }

        val previewImageView: ImageView = findViewById(R.id.previewImageView)
        val channelLogoImageView: ImageView = findViewById(R.id.channelLogoImageView)
        val backgroundView: View = findViewById(R.id.backgroundView)
        val gradientView: View = findViewById(R.id.gradientView)
        val isPaidView: TextView = findViewById(R.id.isPaidView)
        val nameTextView: TextView = findViewById(R.id.nameTextView)
        val logoNameTextView: TextView = findViewById(R.id.logoNameTextView)

        val bottomLayout: View = findViewById(R.id.bottomLayout)
        val telecastNameTextView: TextView = findViewById(R.id.telecastNameTextView)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        val timeTextView: TextView = findViewById(R.id.timeTextView)

        val outlineView: View = findViewById(R.id.outlineView)

        /**
         * Runs after outlineView is assigned. Moving it above that declaration would read an unset
         * field.
         */
        init {
            outlineView.allowFocusOutlineOverflow()
        }

        /**
         * Loaded once per card on first use. NONE skips locking, so access must stay on the main
         * thread. The !! throws if the drawable cannot be loaded.
         */
        val bgOutlineDark: Drawable by lazy(LazyThreadSafetyMode.NONE) {
            ContextCompat.getDrawable(context, R.drawable.tv_library_outline_dark_bg)!!
        }

        val bgOutlineLight: Drawable by lazy(LazyThreadSafetyMode.NONE) {
            ContextCompat.getDrawable(context, R.drawable.tv_library_outline_light_bg)!!
        }

        val secondaryColor: Int by lazy(LazyThreadSafetyMode.NONE) {
            ContextCompat.getColor(context, R.color.life_secondary)
        }
    }

    class ChannelItemPresenter(
        val context: Context,
        val preferences: PreferencesContract
    ) : SimplePresenter() {
        /**
         * Cards are recycled, so every branch below sets the visibility of each view it touches.
         * Otherwise state left from a previous channel would show through.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val itemView = (viewHolder.view as ChannelItemView)
            val channel = item as Channel
            val telecastNameTextView = itemView.telecastNameTextView
            val bottomLayout = itemView.bottomLayout
            val gradientView = itemView.gradientView
            val backgroundView = itemView.backgroundView
            val progressBar = itemView.progressBar
            val nameTextView = itemView.nameTextView
            val channelLogoImageView = itemView.channelLogoImageView
            val logoNameTextView = itemView.logoNameTextView
            val previewImageView = itemView.previewImageView

            val isLightTheme = preferences.tvIsLightTheme

            itemView.outlineView.background =
                if (isLightTheme) itemView.bgOutlineLight else itemView.bgOutlineDark

            // A rebound card may already hold focus, and the focus listener fires only on a
            // change. So the outline is synced here.
            itemView.outlineView.setVisible(itemView.hasFocus())

            val telecasts = channel.todayTelecasts

            // A var that is assigned inside the run lambda can't be smart-cast afterwards. That is
            // why later reads use !! or ?.
            var nowTelecast: Telecast? = null

            run {
                // Current time in whole seconds, adjusted by TimeSynchronizer.diff, in the same
                // unit as the telecast start and end times.
                val currentTimestamp =
                    (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff

                telecasts.forEach {
                    // The range is half-open. A telecast from 1000 to 1600 is current at 1000 and
                    // at 1599, not at 1600. The first match wins, and return@run stops the scan.
                    if (currentTimestamp in it.startTime until it.endTime) {
                        nowTelecast = it
                        return@run
                    }
                }
            }

            // In the dark theme, logoCroppedDark is used, falling back to logoCropped when it is
            // null. The light theme always uses logoCropped.
            val logoUrl = (if (isLightTheme) null else channel.logoCroppedDark)
                ?: channel.logoCropped
            // Превью текущей телепередачи, если выбран такой режим и превью есть
            if (
                preferences.preferredDisplayLogo == 0 &&
                nowTelecast?.previewUrl != null
            ) {
                // Preview mode: the current telecast's picture fills the card without padding. The
                // dark logo, the channel name and a gradient are laid over it.
                backgroundView.gone()
                previewImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                previewImageView.setPadding(
                    0,
                    0,
                    0,
                    0
                )
                previewImageView.load(nowTelecast?.previewUrl!!) {
                }

                logoNameTextView.gone()

                gradientView.visible()
                channelLogoImageView.visible()
                channelLogoImageView.load(channel.logoCroppedDark) {
                }
                nameTextView.visible()
                nameTextView.text = channel.name
            } else {
                // Иначе показываем логотип канала
                backgroundView.visible()
                // Logo mode: the logo is centred inside padding of 45, 25, 45 and 45 dp on the
                // left, top, right and bottom. The name is shown under it, and the overlay views
                // are hidden.
                previewImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                previewImageView.setPadding(
                    itemView.context.dip(45),
                    itemView.context.dip(25),
                    itemView.context.dip(45),
                    itemView.context.dip(45)
                )
                previewImageView.load(logoUrl) {

                }
                logoNameTextView.visible()
                logoNameTextView.text = channel.name

                gradientView.gone()
                // These views are set invisible rather than gone, so they keep their layout space.
                channelLogoImageView.invisible()
                nameTextView.invisible()
            }
            itemView.isPaidView.setVisible(false)

            // With no telecast airing now, the progress bar and the bottom strip are removed.
            if (nowTelecast == null) {
                progressBar.gone()
                bottomLayout.gone()
            } else {
                progressBar.visible()
                progressBar.progress = nowTelecast!!.getProgress()
                bottomLayout.visible()
                // The secondary colour is applied only in the dark theme. In the light theme the
                // colour from the layout or an earlier bind stays.
                if (!isLightTheme) {
                    telecastNameTextView.setTextColor(itemView.secondaryColor)
                }
                telecastNameTextView.text = nowTelecast?.name
                // The pattern is a Java Formatter pattern. %1$tR and %2$tR print the start and end
                // as 24-hour hours:minutes, joined by an em dash.
                itemView.timeTextView.text = DateTime.format(
                    "%1\$tR\u2014%2\$tR",
                    nowTelecast!!.startTime,
                    nowTelecast!!.endTime
                )
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(ChannelItemView(context))
        }

        /**
         * Cancels any pending Coil request on the logo view, so a late result can't land on a card
         * that was rebound to another channel.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            viewHolder.view.apply {
                (this as ChannelItemView).let {
                    CoilUtils.dispose(it.channelLogoImageView)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    class CollectionItemView(context: Context) :
        BaseCardView(context, null, R.style.Ntv_CardStyle) {

        init {
            inflate(context, R.layout.tv_item_library_collection, this)
            isFocusable = true
            // The focus listener keeps the bottom strip's background in step with focus.
            setOnFocusChangeListener { _, _ ->
                bottomLayout.updateLayoutBackground(isFocused)
            }
        }

        val thumbnailImageView: ImageView = findViewById(R.id.thumbnailImageView)
        val bottomLayout: View = findViewById(R.id.bottomLayout)
        val nameTextView: TextView = findViewById(R.id.nameTextView)
        val totalTextView: TextView = findViewById(R.id.totalTextView)
    }

    class CollectionItemPresenter(
        val context: Context
    ) : SimplePresenter() {

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val itemView = (viewHolder.view as CollectionItemView)
            val collection = item as CollectionsRow.Collection
            // The background is also set on bind from the current focus, because the listener
            // fires only on a change.
            itemView.bottomLayout.updateLayoutBackground(itemView.isFocused)
            itemView.thumbnailImageView.load(collection.image) {
            }
            itemView.nameTextView.text = collection.name
            // The collection's total is shown as a plain number.
            itemView.totalTextView.text = collection.total.toString()
        }

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(CollectionItemView(context))
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            viewHolder.view.apply {
                (this as CollectionItemView).let {
                    CoilUtils.dispose(it.thumbnailImageView)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    class GenreItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

        init {
            inflate(context, R.layout.tv_item_library_genre, this)

            isFocusable = true
            // The whole card background follows focus. The presenter repeats the update on bind
            // for recycled cards.
            setOnFocusChangeListener { _, _ ->
                rootLayout.updateLayoutBackground(isFocused)
            }
        }

        val rootLayout: View = findViewById(R.id.rootLayout)
        val nameTextView: TextView = findViewById(R.id.nameTextView)
    }

    class GenreItemPresenter(
        val context: Context
    ) : SimplePresenter() {

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            val itemView = (viewHolder.view as GenreItemView)
            val genre = item as GenresRow.Genre

            itemView.rootLayout.updateLayoutBackground(itemView.isFocused)
            itemView.nameTextView.text = genre.name
        }

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            return ViewHolder(GenreItemView(context))
        }
    }

    // Keeps the source row next to the header and the inner adapter. The outer selector reads it
    // to send radio rows to the outline presenter.
    class LibraryListRow(
        val row: LibraryRow,
        header: HeaderItem,
        adapter: ArrayObjectAdapter,
    ) : ListRow(header, adapter)

    companion object {
        /**
         * Sizes in dp, converted to pixels with context.dip before they are passed to
         * ShowMoreItem.
         */
        private const val MORE_ITEM_WIDTH_DP = 160
        private const val MORE_ITEM_HEIGHT_DP = 240
    }

    // Also carries its movies row, so code that handles the tile can tell which row it ends.
    class ShowMoreItem(
        val id: Int,
        viewType: Int,
        val row: MoviesRow
    ) : MoreItem(id, viewType)

}
