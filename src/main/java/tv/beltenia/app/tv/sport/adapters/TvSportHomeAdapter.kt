/*
 * Holds the sport home screen as a Leanback list of rows and rebuilds it from a feed. submitRows
 * turns the feed into banner, score-info, actions and content rows. Banner and content rows get a
 * string key built from their items. setItems then compares the new rows with the current ones
 * through sportHomeRowsDiffCallback, so an unchanged key means no change is reported for that row.
 * invalidateCardStyle works only on rows already submitted and forces every card in them to
 * rebind.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.SportHomeBanner
import tv.beltenia.app.sport.models.SportHomeChannel
import tv.beltenia.app.sport.models.SportHomeFeed
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.models.SportSectionMode
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportHighlightItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportModeItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportModeItem
import tv.beltenia.app.tv.sport.models.TvSportScoreInfoBannerRow

class TvSportHomeAdapter(
    presenter: ClassPresenterSelector,
    val context: Context,
    val preferences: PreferencesContract
) : ArrayObjectAdapter(presenter) {

    /**
     * Headed card list for one feed row. The key encodes the row id, its name and each item's key,
     * so the row diff can tell whether any card changed.
     */
    class SportHomeContentRow(
        val row: SportHomeRow,
        val key: String,
        header: HeaderItem?,
        adapter: ArrayObjectAdapter
    ) : ListRow(header, adapter)

    /**
     * Banner carousel row with no header. Its key is the banner ids joined with the default ", "
     * separator.
     */
    class SportHomeBannersRow(val key: String, adapter: SportHomeBannerCyclicAdapter) : ListRow(null, adapter)

    /**
     * Row of section-mode buttons. The row diff treats any two of these as the same row with equal
     * content.
     */
    class SportHomeActionsRow(header: HeaderItem?, adapter: ObjectAdapter?) : ListRow(header, adapter)

    /**
     * Built once per adapter and shared by the item adapter of every content row.
     */
    private val itemPresenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(TvSportBroadcastItem::class.java, TvSportBroadcastItemPresenter(context, false))
        addClassPresenter(TvSportHighlightItem::class.java, TvSportHighlightItemPresenter(context, false))
        addClassPresenter(DvrTelecast::class.java, TvSportTelecastItemPresenter(context))
        addClassPresenter(SportHomeChannel::class.java, SportHomeChannelItemPresenter(context, preferences))
    }

    /**
     * Rows in order: banners, the score info banner, the section actions, then one row per feed
     * row that has items of its type.
     */
    fun submitRows(
        feed: SportHomeFeed,
        modes: List<SportSectionMode>,
        isShowScore: Boolean,
        showScoreInfoBanner: Boolean,
    ) {
        // Rows are collected in display order and submitted in a single setItems call at the end.
        val rows = mutableListOf<Any>()
        if (feed.banners.isNotEmpty()) {
            val bannersAdapter = SportHomeBannerCyclicAdapter(
                ClassPresenterSelector().apply {
                    addClassPresenter(SportHomeBanner::class.java, SportHomeBannerItemPresenter(context, preferences))
                },
            )
            bannersAdapter.items.addAll(feed.banners)
            // Example: banners with ids 7 and 9 give the key "7, 9". Banner changes that keep the
            // same ids keep the same key.
            rows += SportHomeBannersRow(feed.banners.joinToString(transform = SportHomeBannerIdSelector()), bannersAdapter)
        }
        // The score info row carries no data; only the flag decides whether it is present.
        if (showScoreInfoBanner) rows += TvSportScoreInfoBannerRow()
        if (modes.isNotEmpty()) {
            rows += SportHomeActionsRow(
                null,
                ArrayObjectAdapter(TvSportModeItemPresenter(context)).apply {
                    // The diff callback matches buttons by mode and compares them with equals.
                    setItems(modes.map { TvSportModeItem(it, it.titleRes(), false) }, sportHomeActionsDiffCallback)
                },
            )
        }
        // A feed row whose type yields no items, including any unknown type, gets no row at all.
        feed.rows.forEach { row ->
            val items = createItems(row, isShowScore)
            if (items.isEmpty()) return@forEach
            rows += SportHomeContentRow(
                row,
                "${row.id}:${row.name}:${items.joinToString { itemKey(it) }}",
                HeaderItem(row.name),
                ArrayObjectAdapter(itemPresenterSelector).apply { setItems(items, null) },
            )
        }
        // The outer diff matches rows by kind, and content rows also by feed row id.
        setItems(rows, sportHomeRowsDiffCallback)
    }

    /**
     * Cards read the theme and score preferences when bound, so every card of the content rows is
     * bound again; broadcast cards take the given score setting.
     */
    fun invalidateCardStyle(preferences: PreferencesContract, showScoreHighlights: Boolean) {
        for (rowIndex in 0 until size()) {
            // The safe casts skip banner, actions and score rows, so only content rows are
            // touched.
            val rowAdapter = (get(rowIndex) as? SportHomeContentRow)?.adapter as? ArrayObjectAdapter ?: continue
            for (index in 0 until rowAdapter.size()) {
                val item = rowAdapter.get(index)
                // Only broadcast cards with a different score flag are replaced by a copy; all
                // other items stay the same objects.
                if (item is TvSportBroadcastItem && item.isScoreShown != showScoreHighlights) {
                    rowAdapter.replace(index, item.copy(isScoreShown = showScoreHighlights))
                }
            }
            // The whole range is marked changed even when nothing was replaced, which rebinds
            // every card in the row.
            rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size())
        }
    }

    /**
     * Items are chosen by the row's type string. Any other type yields an empty list, so
     * submitRows drops the row.
     */
    private fun createItems(row: SportHomeRow, isShowScore: Boolean): List<Any> = when (row.type) {
        "broadcasts" -> row.broadcasts.map { broadcast ->
            TvSportBroadcastItem(
                formatSportTitle(broadcast.event?.name ?: broadcast.sport?.name ?: row.name),
                broadcast.event?.images?.cardSmall,
                broadcast.event?.images?.tablet,
                broadcast.event?.images?.cardSmall,
                broadcast,
                isShowScore,
                false,
                broadcast.isPurchased,
                TvSportBroadcastStatusStyle.Home,
            )
        }
        "highlights" -> row.highlights.map { highlight ->
            TvSportHighlightItem(
                highlight = Highlight(highlight.id, highlight.name, highlight.thumbnail, highlight.duration),
                broadcastId = highlight.broadcast?.id,
                isBroadcastPurchased = highlight.broadcast?.isPurchased,
                broadcastName = highlight.broadcast?.name,
                memberLogos = highlight.members.map { it.logo },
                memberNames = highlight.members.map { it.name },
            )
        }
        "telecasts" -> row.telecasts
        "channels" -> row.channels
        else -> emptyList()
    }

    /**
     * Picks a key builder by item class; any other class falls back to hashCode.
     */
    private fun itemKey(item: Any): String = when (item) {
        is TvSportBroadcastItem -> SportHomeBroadcastKeySelector()(item)
        is TvSportHighlightItem -> SportHomeHighlightKeySelector()(item)
        is SportHomeChannel -> SportHomeChannelKeySelector()(item)
        else -> SportHomeHashKeySelector()(item)
    }

    /**
     * The when is exhaustive, so a new SportSectionMode value will not compile until it gets a
     * title here.
     */
    private fun SportSectionMode.titleRes() = when (this) {
        SportSectionMode.Broadcasts -> R.string.broadcasts
        SportSectionMode.Highlights -> R.string.highlights
    }
}
