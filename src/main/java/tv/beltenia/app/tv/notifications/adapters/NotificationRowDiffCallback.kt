/*
 * Tells Leanback which notification rows match: equal itemId means the same row, but contents
 * count as equal only for the identical row object.
 */
package tv.beltenia.app.tv.notifications.adapters

import androidx.leanback.widget.DiffCallback

class NotificationRowDiffCallback() : DiffCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as TvNotificationsAdapter.NotificationListRow
        val new = newItem as TvNotificationsAdapter.NotificationListRow
        // Each setItems call builds fresh rows, so matched rows still count as changed.
        return old === new
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as TvNotificationsAdapter.NotificationListRow
        val new = newItem as TvNotificationsAdapter.NotificationListRow
        return old.itemId == new.itemId
    }
}
