/*
 * Drives swipe-to-reveal of a delete action on RecyclerView rows that implement
 * NotificationSwipeViewHolder. onSelectedChanged records the row when a swipe starts; onChildDraw
 * then tracks the live drag offset and shows a partial reveal. On release, onSelectedChanged
 * decides from the last offset whether to reveal fully or close, and reports that through the
 * callbacks. Both swipe thresholds are set to Float.MAX_VALUE, so the reveal decision is left to
 * this release step.
 */
package tv.beltenia.app.notifications.utils

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class NotificationSwipeCallback(
    private val onSwipeStarted: (position: Int) -> Unit,
    private val onRevealed: (position: Int, direction: NotificationSwipeDirection) -> Unit,
    private val onClosed: (position: Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.START or ItemTouchHelper.END,
) {

    /**
     * The row being swiped and its last live dX, shared between onSelectedChanged and onChildDraw.
     */
    private var activeViewHolder: RecyclerView.ViewHolder? = null
    private var activeOffset: Float = 0f

    // Swipes never complete on their own; the reveal is decided in onSelectedChanged.
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
        Float.MAX_VALUE

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    /**
     * In left-to-right layouts a START swipe has negative dX, which onChildDraw also labels END,
     * so both paths agree on the direction.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDirection: Int) {
        val swipeViewHolder = viewHolder as? NotificationSwipeViewHolder ?: return
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return

        val direction = if (swipeDirection == ItemTouchHelper.START) {
            NotificationSwipeDirection.END
        } else {
            NotificationSwipeDirection.START
        }
        swipeViewHolder.showDeleteAction(direction, fraction = 1f, animate = true)
        onRevealed(position, direction)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // Only frames of an active finger drag are handled. super.onChildDraw is never called, so
        // ItemTouchHelper does not move the row itself.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || !isCurrentlyActive) {
            return
        }

        val swipeViewHolder = viewHolder as? NotificationSwipeViewHolder ?: return
        activeOffset = dX
        if (dX == 0f) {
            swipeViewHolder.hideDeleteAction(animate = false)
            return
        }

        val direction = if (dX > 0f) NotificationSwipeDirection.START else NotificationSwipeDirection.END
        // With a reveal distance of 200 and a dX of -150, the fraction is 0.75 toward END; a dX of
        // -300 is clamped to 1.
        val fraction = (abs(dX) / swipeViewHolder.swipeRevealDistance).coerceIn(0f, 1f)
        swipeViewHolder.showDeleteAction(direction, fraction, animate = false)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                activeViewHolder = viewHolder
                activeOffset = 0f
                // A null or detached holder yields NO_POSITION, and in that case onSwipeStarted is
                // skipped.
                val position = viewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) {
                    onSwipeStarted(position)
                }
            }

            ItemTouchHelper.ACTION_STATE_IDLE -> {
                // Going idle without a recorded swipe does nothing.
                val currentViewHolder = activeViewHolder ?: return
                activeViewHolder = null
                // The state is read and reset before any callback runs, so the next swipe starts
                // clean.
                val offset = activeOffset
                activeOffset = 0f

                val swipeViewHolder = currentViewHolder as? NotificationSwipeViewHolder ?: return
                val position = currentViewHolder.bindingAdapterPosition
                // A row that has lost its adapter position is closed without animation and without
                // a callback.
                if (position == RecyclerView.NO_POSITION) {
                    swipeViewHolder.hideDeleteAction(animate = false)
                    return
                }

                // Reveal once the drag passed half of the reveal distance, otherwise close.
                if (abs(offset) >= swipeViewHolder.swipeRevealDistance * 0.5f) {
                    // With a distance of 200, an offset of 120 reaches the threshold of 100 and
                    // reveals START; an offset of -80 falls short and closes.
                    val direction = if (offset > 0f) NotificationSwipeDirection.START else NotificationSwipeDirection.END
                    swipeViewHolder.showDeleteAction(direction, fraction = 1f, animate = true)
                    onRevealed(position, direction)
                } else {
                    swipeViewHolder.hideDeleteAction(animate = true)
                    onClosed(position)
                }
            }
        }
    }
}
