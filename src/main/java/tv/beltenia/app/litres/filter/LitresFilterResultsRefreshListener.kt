/*
 * Pull-to-refresh handler that restarts paging from the first page.
 */
package tv.beltenia.app.litres.filter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class LitresFilterResultsRefreshListener(private val fragment: LitresFilterResultsFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Reset first so the loader's state restarts alongside the presenter's.
        fragment.endlessLoader.reset()
        fragment.presenter.load(fragment.filtersQuery, true)
    }
}
