/*
 * Lets a Leanback diff match mode items by their mode value, and treat a matched item as unchanged
 * only when the whole item is equal.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback

import tv.beltenia.app.tv.sport.models.TvSportModeItem

private class ModeDiffCallback : DiffCallback<TvSportModeItem>() {
    override fun areItemsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean {
        return oldItem.mode == newItem.mode
    }

    override fun areContentsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean {
        return oldItem == newItem
    }
}
