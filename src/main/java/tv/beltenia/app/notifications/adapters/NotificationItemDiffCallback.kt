/*
 * Tells a RecyclerView diff that two notification rows are the same entry when their ids match,
 * and that a row needs rebinding when the items differ by equals.
 */
package tv.beltenia.app.notifications.adapters

import androidx.recyclerview.widget.DiffUtil

import tv.beltenia.app.notifications.models.NotificationItem

class NotificationItemDiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
    override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean =
        oldItem.id == newItem.id
}
