/*
 * Supplies a value that depends on classId: 0 returns the live_off drawable for the overlay, and
 * any other value advances the captured banner row by one banner. When the row is on screen it
 * animates by a measured pixel step. When it is off screen it jumps straight to the next position
 * and tells the holder about it.
 */
package tv.beltenia.app.player.views

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.sport.adapters.SportHomeAdapter
import tv.beltenia.app.sport.adapters.SportHomeAdapterBannersRowViewHolderGetOneBannerScrollStepInlinedSortedByClosure

class ControllerOverlayViewLambda0(
    public val classId: Int,
    public val captured: Any
) : () -> Any? {
    override fun invoke(): Any? {
        if (classId == 0) return getDrawableCompat(
            R.drawable.live_off,
            captured as ControllerOverlayView
        )
        // Scrolls the banner row forward by one banner
        val holder = captured as SportHomeAdapter.BannersRowViewHolder
        val recyclerView = holder.recyclerView
        val layoutManager = holder.layoutManager
        // Returns without acting while the list is dragging or settling, so a new step never
        // stacks onto a scroll that is already running.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return Unit

        // The row counts as visible only if it is shown and its global visible rect overlaps the
        // display bounds; intersect returns false when they don't overlap.
        val isVisible = recyclerView.isShown && Rect().run {
            recyclerView.getGlobalVisibleRect(this)
            intersect(
                Rect(
                    0,
                    0,
                    recyclerView.context.resources.displayMetrics.widthPixels,
                    recyclerView.context.resources.displayMetrics.heightPixels,
                ),
            )
        }
        if (isVisible) {
            // Attached children are ordered with the shared comparator so that the first two give
            // the spacing between banners.
            val sortedAlone = (0 until recyclerView.childCount)
                .map { recyclerView.getChildAt(it) }
                .sortedWith(SportHomeAdapterBannersRowViewHolderGetOneBannerScrollStepInlinedSortedByClosure<View>())
            val firstItem = sortedAlone.firstOrNull()
            val secondItem = sortedAlone.getOrNull(1)
            // The step is the gap between the left edges of the first two children. With a single
            // child it is the width plus its horizontal margins, for example 300 + 8 + 8 = 316.
            // With no children it is 0.
            val itemStep = if (firstItem == null) 0
            else secondItem?.left?.minus(firstItem.left)
                ?: (
                    (firstItem.layoutParams as? ViewGroup.MarginLayoutParams).let {
                        (it?.leftMargin ?: 0) + (it?.rightMargin ?: 0)
                    }
                ) + firstItem.width
            if (itemStep > 0) {
                recyclerView.smoothScrollBy(itemStep, 0)
            } else {
                layoutManager.findFirstVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION }?.let { recyclerView.smoothScrollToPosition(it + 1) }
            }
        } else {
            layoutManager.findFirstVisibleItemPosition()
                .takeIf { it != RecyclerView.NO_POSITION }?.let {
                    // When off screen it jumps without animation to the next position at the
                    // holder's start offset, then reports that position so the holder's state
                    // matches the jump.
                    val snapPosition = it + 1
                    layoutManager.scrollToPositionWithOffset(snapPosition, holder.bannerStartOffset)
                    holder.onBannerPositionChanged(snapPosition)
                }
        }
        return Unit
    }
}
