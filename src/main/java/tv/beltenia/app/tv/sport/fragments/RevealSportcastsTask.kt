/*
 * Shows the grid at full opacity and hides the fragment's loading state, doing nothing if the
 * fragment's view is no longer the root view it was created with.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import androidx.leanback.widget.VerticalGridView

internal class RevealSportcastsTask(
    private val view: View,
    private val fragment: TvSportHomeRowFragment,
    private val rootView: View,
    private val gridView: VerticalGridView
) : Runnable {
    override fun run() {
        if (fragment.view != rootView) {
            return
        }
        gridView.alpha = 1f
        fragment.loadingStateView.setLoading(false)
    }
}
