/*
 * Long-press handler that closes the row's delete action instantly, then passes the pressed view
 * and item to the adapter's delete menu; returning true consumes the long press.
 */
package tv.beltenia.app.notifications.adapters

import android.view.View

import tv.beltenia.app.notifications.models.NotificationItem

class NotificationsAdapterNotificationViewHolderLambda5(
    private val holder: NotificationsAdapter.NotificationViewHolder,
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        holder.closeDeleteAction(item, animate = false)
        adapter.onDeleteMenu(view, item)
        return true
    }
}
