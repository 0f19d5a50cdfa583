/*
 * Defines the diff callbacks that TvSportHomeAdapter passes to setItems. The row callback matches
 * rows by kind: actions, score info and banner rows each count as one slot, and content rows match
 * on feed row id. Content equality then uses the row key, except that actions and score rows
 * always compare equal. The actions callback matches buttons by mode.
 */
@file:JvmName("TvSportHomeAdapterKt")

package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.sport.models.TvSportModeItem
import tv.beltenia.app.tv.sport.models.TvSportScoreInfoBannerRow

val sportHomeRowsDiffCallback: DiffCallback<Any> = object : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is TvSportHomeAdapter.SportHomeActionsRow && newItem is TvSportHomeAdapter.SportHomeActionsRow) {
            return true
        }
        if (oldItem is TvSportScoreInfoBannerRow && newItem is TvSportScoreInfoBannerRow) {
            return true
        }
        if (oldItem is TvSportHomeAdapter.SportHomeBannersRow && newItem is TvSportHomeAdapter.SportHomeBannersRow) {
            return true
        }
        if (oldItem is TvSportHomeAdapter.SportHomeContentRow && newItem is TvSportHomeAdapter.SportHomeContentRow) {
            // Feed row id alone decides identity, so a renamed row counts as the same row with
            // changed content.
            return oldItem.row.id == newItem.row.id
        }
        // Rows of different kinds never match.
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is TvSportHomeAdapter.SportHomeActionsRow && newItem is TvSportHomeAdapter.SportHomeActionsRow) {
            return true
        }
        if (oldItem is TvSportScoreInfoBannerRow && newItem is TvSportScoreInfoBannerRow) {
            return true
        }
        if (oldItem is TvSportHomeAdapter.SportHomeBannersRow && newItem is TvSportHomeAdapter.SportHomeBannersRow) {
            // Equal joined banner ids mean no change is reported for the carousel.
            return oldItem.key == newItem.key
        }
        if (oldItem is TvSportHomeAdapter.SportHomeContentRow && newItem is TvSportHomeAdapter.SportHomeContentRow) {
            return oldItem.key == newItem.key
        }
        return false
    }
}

val sportHomeActionsDiffCallback: DiffCallback<TvSportModeItem> = object : DiffCallback<TvSportModeItem>() {
    override fun areItemsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean {
        return oldItem.mode == newItem.mode
    }

    override fun areContentsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean {
        // Uses the item's equals, so any differing field counts as changed content.
        return oldItem == newItem
    }
}
