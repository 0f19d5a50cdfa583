/*
 * On a swipe-to-refresh gesture, asks the presenter to load with true.
 */
package tv.beltenia.app.sport.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SportHomeRefreshListener(
    private val fragment: SportHomeFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.load(true)
    }
}
