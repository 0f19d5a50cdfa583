/*
 * A deferred task that puts a saved scroll state back into the highlights grid's layout manager
 * when it runs.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

class HighlightsFragmentLambda6(
    private val fragment: HighlightsFragment,
    private val manager: GridLayoutManager,
    private val state: LinearLayoutManager.SavedState?
) : Runnable {
    override fun run() {
        // Restore only while the fragment's view is still bound
        if (fragment._binding != null) {
            // The state applied here is the one captured when this task was built, not the state
            // at the time it runs.
            manager.onRestoreInstanceState(state)
        }
    }
}
