/*
 * Swipe-refresh listener that first resets the fragment's endless telecast loader, then reloads
 * the subcategory through the presenter with the flag true.
 */
package tv.beltenia.app.dvr.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DvrSubcategoryFragmentRefreshLambda(private val fragment: DvrSubcategoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh(): Unit {
        fragment.telecastsEndlessLoader.reset()
        fragment.presenter.load(fragment.subcategoryId, true)
    }
}
