/*
 * Tells a Leanback diff that two date-action items are the same entry when their action matches,
 * and unchanged only when the whole items are equal.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback

import tv.beltenia.app.tv.sport.models.TvSportDateActionItem

private class DateActionDiffCallback : DiffCallback<TvSportDateActionItem>() {
    override fun areItemsTheSame(oldItem: TvSportDateActionItem, newItem: TvSportDateActionItem): Boolean {
        return oldItem.action == newItem.action
    }

    override fun areContentsTheSame(oldItem: TvSportDateActionItem, newItem: TvSportDateActionItem): Boolean {
        return oldItem == newItem
    }
}
