/*
 * Adapts one fragment to two listener roles: a swipe-to-refresh triggers a merged reload of the
 * DVR feed presenter, and any fragment result logs the user out.
 */
package tv.beltenia.app.dvr.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tv.beltenia.app.tv.settings.fragments.SettingsFragment

internal class DvrFeedRefreshListener(private val fragment: Fragment) :
    SwipeRefreshLayout.OnRefreshListener,
    FragmentResultListener {
    override fun onRefresh() {
        (fragment as DvrFeedFragment).presenter.load(shouldMerge = true)
    }

    /**
     * requestKey and result are ignored, and here the held fragment must be a SettingsFragment.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(fragment as SettingsFragment) { authManager.logout() }
    }
}
