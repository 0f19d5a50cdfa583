/*
 * Click handler for a notification row: the item's action runs only when closeDeleteAction returns
 * false, so a tap that closes an open delete action does nothing else.
 */
package tv.beltenia.app.notifications.adapters

import android.view.View

import tv.beltenia.app.notifications.models.NotificationItem

class NotificationsAdapterNotificationViewHolderLambda4(
    private val holder: NotificationsAdapter.NotificationViewHolder,
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!holder.closeDeleteAction(item, animate = true)) {
            adapter.onAction(item)
        }
    }
}
