/*
 * One-shot layout listener that, after the view's next layout, reapplies the adapter's revealed
 * delete state to the holder without animation, but only while the holder still shows the same
 * item.
 */
package tv.beltenia.app.notifications.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.utils.NotificationSwipeDirection

// Restores the revealed delete action of the bound item after the next layout pass.
class NotificationsAdapterNotificationViewHolderBindDeleteActionInlinedDoOnLayoutClosure(
    private val holder: NotificationsAdapter.NotificationViewHolder,
    private val adapter: NotificationsAdapter,
    private val item: NotificationItem
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so it runs only once even when a check below returns early.
        view.removeOnLayoutChangeListener(this)
        // A holder with no binding position is left untouched.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

        val currentItem = adapter.itemAt(holder.bindingAdapterPosition)
        // The holder may have been rebound to another item before layout ran; then this item is
        // stale and nothing changes.
        if (currentItem?.id != item.id) return

        // The action is revealed only when the adapter's revealed id is this item and a direction
        // is set; otherwise it is hidden instantly.
        val direction: NotificationSwipeDirection =
            adapter.revealedDirection.takeIf { adapter.revealedItemId == item.id }
                ?: run {
                    holder.hideDeleteAction(animate = false)
                    return
                }
        holder.showDeleteAction(direction, fraction = 1f, animate = false)
    }
}
