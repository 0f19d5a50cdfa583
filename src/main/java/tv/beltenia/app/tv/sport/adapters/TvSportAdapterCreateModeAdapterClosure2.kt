/*
 * Diff rules for mode items in a Leanback list: items match by mode, and a matched item is rebound
 * only when it is no longer equal.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.sport.models.TvSportModeItem

class TvSportAdapterCreateModeAdapterClosure2 : DiffCallback<TvSportModeItem>() {
    override fun areItemsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean =
        oldItem.mode == newItem.mode

    override fun areContentsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem): Boolean =
        oldItem == newItem
}
