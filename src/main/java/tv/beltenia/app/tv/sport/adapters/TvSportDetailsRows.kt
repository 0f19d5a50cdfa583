@file:JvmName("TvSportDetailsRowsKt")

package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroRow
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle
import tv.beltenia.app.tv.sport.models.TvSportDescriptionRow

/**
 * Related broadcasts row of the details screen, or null when there is nothing to show. With
 * showNavigation (upcoming broadcasts) the nearest comes first, otherwise the latest comes first.
 */
fun createTvSportDetailsBroadcastsRow(
    context: Context,
    preferences: PreferencesContract,
    titleId: Int,
    broadcasts: List<Broadcast>,
    showNavigation: Boolean,
    usePlayerStyle: Boolean,
): ListRow? {
    if (broadcasts.isEmpty()) return null
    val sortedBroadcasts = if (showNavigation) {
        broadcasts.sortedWith(BroadcastStartTimeComparator())
    } else {
        broadcasts.sortedWith(BroadcastStartTimeDescendingComparator())
    }
    val isScoreShown = preferences.getIsShowScore()
    val items = sortedBroadcasts.map { broadcast ->
        TvSportBroadcastItem(
            eventName = formatSportTitle(broadcast.event?.name ?: broadcast.sport?.name),
            backgroundImage = broadcast.event?.images?.cardSmall,
            eventTabletImage = broadcast.event?.images?.tablet,
            eventCardSmallImage = broadcast.event?.images?.cardSmall,
            broadcast = broadcast,
            isScoreShown = isScoreShown,
            isNotificationScheduled = false,
            isPurchased = broadcast.isPurchased,
            statusStyle = TvSportBroadcastStatusStyle.Default,
        )
    }
    return ListRow(
        HeaderItem(context.getString(titleId)),
        ArrayObjectAdapter(
            ClassPresenterSelector().apply {
                addClassPresenter(TvSportBroadcastItem::class.java, TvSportBroadcastItemPresenter(context, usePlayerStyle))
            },
        ).apply {
            addAll(0, items)
        },
    )
}

/**
 * Rows of the details screen: the hero and description rows are single-instance kinds, list rows
 * match by their header title and keep their views while their items are unchanged.
 */
val sportDetailsRowsDiffCallback: DiffCallback<Any> = object : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is TvSportBroadcastHeroRow && newItem is TvSportBroadcastHeroRow -> true
        oldItem is TvSportDescriptionRow && newItem is TvSportDescriptionRow -> true
        oldItem is ListRow && newItem is ListRow -> oldItem.headerItem?.name == newItem.headerItem?.name
        else -> false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is TvSportBroadcastHeroRow && newItem is TvSportBroadcastHeroRow -> oldItem.item == newItem.item
        oldItem is TvSportDescriptionRow && newItem is TvSportDescriptionRow -> oldItem.item == newItem.item
        oldItem is ListRow && newItem is ListRow -> {
            val oldAdapter = oldItem.adapter
            val newAdapter = newItem.adapter
            oldAdapter.size() == newAdapter.size() &&
                (0 until oldAdapter.size()).all { oldAdapter.get(it) == newAdapter.get(it) }
        }
        else -> false
    }
}
