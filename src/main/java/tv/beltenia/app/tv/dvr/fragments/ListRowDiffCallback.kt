package tv.beltenia.app.tv.dvr.fragments

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.itempresenters.SpaceItem
import tv.beltenia.app.tv.dvr.itempresenters.DvrCategoryItem
import tv.beltenia.app.tv.dvr.itempresenters.DvrSelectCategoryItem

class ListRowDiffCallback : DiffCallback<Any>() {
    /**
     * Contents are never treated as equal, so every kept item is rebound on each update.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is DvrTelecast && newItem is DvrTelecast -> {
                oldItem.id == newItem.id
            }
            // At most one category header and one select item exist, so any two of a kind count as
            // the same item.
            oldItem is DvrCategoryItem && newItem is DvrCategoryItem -> true
            oldItem is DvrSelectCategoryItem && newItem is DvrSelectCategoryItem -> true
            oldItem is SpaceItem && newItem is SpaceItem -> {
                // Spacers carry no id, so equal size is their identity.
                oldItem.width == newItem.width && oldItem.height == newItem.height
            }
            else -> false
        }
    }
}
