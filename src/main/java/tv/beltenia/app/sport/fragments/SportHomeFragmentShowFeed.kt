/*
 * Shows the loaded feed once the fragment's view is ready, restoring a saved scroll position if
 * one was captured.
 */
package tv.beltenia.app.sport.fragments

import android.os.Parcelable

import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible

class SportHomeFragmentShowFeed(
    private val fragment: SportHomeFragment,
    private val scoreState: Boolean,
    private val recyclerState: Parcelable?
) : Runnable {
    override fun run() {
        // Does nothing once the view binding is gone, so a run after the view is destroyed touches
        // no views.
        if (fragment._binding == null) return
        fragment.lastRenderedScoreState = scoreState
        fragment.binding.swipeRefreshLayout.visible()
        fragment.binding.loadingStateView.gone()

        if (recyclerState != null) {
            fragment.binding.feedRecyclerView.layoutManager?.onRestoreInstanceState(recyclerState)
            // Clears the saved state only when it is still the same object, so a newer saved state
            // is kept.
            if (fragment.feedRecyclerViewState === recyclerState) {
                fragment.feedRecyclerViewState = null
            }
        }
    }
}
