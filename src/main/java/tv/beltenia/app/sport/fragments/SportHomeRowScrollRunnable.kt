/*
 * Applies a pending scroll position and offset stored on the fragment, then clears it.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager

class SportHomeRowScrollRunnable(
    private val owner: SportHomeRowFragment,
) : Runnable {
    override fun run() {
        // -1 means no scroll is pending.
        if (owner.recyclerPosition == -1) {
            return
        }
        val recyclerView = owner._binding?.itemsRecyclerView
        val manager = recyclerView?.layoutManager as? GridLayoutManager ?: return
        manager.scrollToPositionWithOffset(owner.recyclerPosition, owner.recyclerOffset)
        // Cleared only after scrolling, so an early return keeps it pending.
        owner.recyclerPosition = -1
    }
}
