/*
 * Adapts a wrapped fragment to fragment-result and toolbar-menu callbacks, casting it to
 * PresaleFragment or SportHomeFragment as each callback requires; a mismatched fragment throws
 * ClassCastException on the first call.
 */
package tv.beltenia.app.payment.fragments

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentResultListener
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.presenters.PresalePresenter
import tv.beltenia.app.search.fragments.SearchFragment
import tv.beltenia.app.sport.fragments.BroadcastsPagerFragment
import tv.beltenia.app.sport.fragments.SportHomeFragment

class PresaleFragmentLambda0(private val fragment: BaseMvpFragment<*, *>) :
    FragmentResultListener, Toolbar.OnMenuItemClickListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        fragment as PresaleFragment
        // An absent flag reads as false, so any result without explicit cancellation reloads
        // presale data for the fragment's type and id.
        if (bundle.getBoolean("login_is_canceled", false)) {
            fragment.finishFlow(true)
        } else {
            (fragment.presenter as PresalePresenter).load(fragment.type, fragment.id)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment as SportHomeFragment
        when (item.itemId) {
            R.id.searchMenuItem -> {
                // Without a main activity this block is skipped and the final return true still
                // reports the search item as handled.
                fragment.getMainActivity()?.run {
                    replaceFragment(SearchFragment(), false)
                    return true
                }
            }
            R.id.calendarMenuItem -> {
                fragment.getMainActivity()?.replaceFragment(BroadcastsPagerFragment())
                return true
            }
            else -> return false
        }
        return true
    }
}
