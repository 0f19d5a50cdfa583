/*
 * Tells a Leanback diff which date action items are the same entry and whether a matched entry's
 * shown data has changed.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.sport.models.TvSportDateActionItem

class TvSportAdapterCreateDateActionsAdapterClosure2 : DiffCallback<TvSportDateActionItem>() {
    /**
     * Identity is the action alone, so an item whose other fields change is rebound in place
     * instead of being removed and re-added.
     */
    override fun areItemsTheSame(
        oldItem: TvSportDateActionItem,
        newItem: TvSportDateActionItem
    ): Boolean = oldItem.action == newItem.action

    override fun areContentsTheSame(
        oldItem: TvSportDateActionItem,
        newItem: TvSportDateActionItem
    ): Boolean = oldItem == newItem
}
