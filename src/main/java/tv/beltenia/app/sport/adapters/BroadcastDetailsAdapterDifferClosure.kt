/*
 * DiffUtil callback for the broadcast details list. areItemsTheSame matches two items only when
 * both are the same listed kind, then compares a key chosen for that kind. areContentsTheSame is
 * asked only for pairs already judged the same item, and it decides by equals whether the row must
 * be rebound.
 */
package tv.beltenia.app.sport.adapters

import androidx.recyclerview.widget.DiffUtil
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.items.MatchDetailPM
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.ActionItem
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.BroadcastsRowItem
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.HiddenItemHintItem
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.HighlightsRowItem
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.ReviewHeaderItem
import tv.beltenia.app.sport.adapters.BroadcastDetailsAdapter.TeamsItem

class BroadcastDetailsAdapterDifferClosure : DiffUtil.ItemCallback<BaseItem>() {
    override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        if (oldItem is ResourceHeaderPM && newItem is ResourceHeaderPM) {
            return newItem.title == oldItem.title
        } else if (oldItem is StringHeaderPM && newItem is StringHeaderPM) {
            return newItem.title == oldItem.title
        } else if (oldItem is TeamsItem && newItem is TeamsItem) {
            // Teams, review header and highlights row each act as a single item, so any two of
            // that kind match and only their contents are compared.
            return true
        } else if (oldItem is ReviewHeaderItem && newItem is ReviewHeaderItem) {
            return true
        } else if (oldItem is ActionItem && newItem is ActionItem) {
            // Actions keep their identity by id, so an action whose label changes is updated in
            // place rather than removed and reinserted.
            return oldItem.action.id == newItem.action.id
        } else if (oldItem is MatchDetailPM && newItem is MatchDetailPM) {
            // Match detail rows are told apart by icon resource only, so two rows sharing an icon
            // count as one item.
            return newItem.iconRes == oldItem.iconRes
        } else if (oldItem is HighlightsRowItem && newItem is HighlightsRowItem) {
            return true
        } else if (oldItem is HiddenItemHintItem && newItem is HiddenItemHintItem) {
            return oldItem.contentType == newItem.contentType
        } else if (oldItem is BroadcastsRowItem && newItem is BroadcastsRowItem) {
            return oldItem.title == newItem.title
        }
        // Mixed kinds and unlisted kinds never match, so DiffUtil removes the old row and inserts
        // the new one.
        return false
    }

    override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return oldItem == newItem
    }
}
