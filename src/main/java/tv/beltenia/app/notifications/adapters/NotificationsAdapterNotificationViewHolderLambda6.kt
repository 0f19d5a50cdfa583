/*
 * Delete-button handler that clears the adapter's revealed id and direction before hiding the
 * action and calling onDelete, so a later layout pass of this holder finds nothing to re-reveal.
 */
package tv.beltenia.app.notifications.adapters

import android.view.View

import tv.beltenia.app.notifications.models.NotificationItem

class NotificationsAdapterNotificationViewHolderLambda6(
    private val holder: NotificationsAdapter.NotificationViewHolder,
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.revealedItemId = null
        adapter.revealedDirection = null
        holder.hideDeleteAction(animate = false)
        adapter.onDelete(item)
    }
}
