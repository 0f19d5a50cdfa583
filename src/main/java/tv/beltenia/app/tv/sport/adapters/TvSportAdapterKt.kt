@file:JvmName("TvSportAdapterKt")

package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportDateArrowItem
import tv.beltenia.app.tv.sport.models.TvSportDateItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

/**
 * Date bar items: days match by their date and arrows by their direction, so moving the window
 * updates the days in place.
 */
val sportDateDiffCallback: DiffCallback<Any> = object : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is TvSportDateItem && newItem is TvSportDateItem -> oldItem.date == newItem.date
        oldItem is TvSportDateArrowItem && newItem is TvSportDateArrowItem -> oldItem.direction == newItem.direction
        else -> false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}

/**
 * Broadcast cards match by broadcast id; any other change (score, images, purchase state) rebinds
 * the card.
 */
val sportBroadcastDiffCallback: DiffCallback<TvSportBroadcastItem> = object : DiffCallback<TvSportBroadcastItem>() {
    override fun areItemsTheSame(oldItem: TvSportBroadcastItem, newItem: TvSportBroadcastItem): Boolean =
        oldItem.broadcast.id == newItem.broadcast.id

    override fun areContentsTheSame(oldItem: TvSportBroadcastItem, newItem: TvSportBroadcastItem): Boolean =
        oldItem == newItem
}

/**
 * Highlight cards match by highlight id.
 */
val sportHighlightDiffCallback: DiffCallback<TvSportHighlightItem> = object : DiffCallback<TvSportHighlightItem>() {
    override fun areItemsTheSame(oldItem: TvSportHighlightItem, newItem: TvSportHighlightItem): Boolean =
        oldItem.highlight.id == newItem.highlight.id

    override fun areContentsTheSame(oldItem: TvSportHighlightItem, newItem: TvSportHighlightItem): Boolean =
        oldItem == newItem
}
