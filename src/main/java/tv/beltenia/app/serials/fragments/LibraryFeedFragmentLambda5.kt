/*
 * One object serves two listener roles, and each method casts the held fragment to the type it
 * needs.
 */
package tv.beltenia.app.serials.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tv.beltenia.app.tv.settings.fragments.SettingsFragment

// Shared listener: refresh reloads the library feed, a fragment result logs out from settings.
class LibraryFeedFragmentLambda5(receiver: Fragment) : SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {

    private val receiver = receiver

    override fun onRefresh() {
        // This cast needs a LibraryFeedFragment receiver; calling onRefresh on an instance built
        // around another fragment throws ClassCastException.
        val fragment = receiver as LibraryFeedFragment
        fragment.presenter.load(fragment.libraryId, true)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Logout runs whatever the request key or result bundle holds.
        val fragment = receiver as SettingsFragment
        fragment.authManager.logout()
    }
}
