/*
 * Handles toolbar menu clicks on the preferences screen. The search item opens SearchFragment, and
 * the notification history item opens NotificationsFragment with source set to PROFILE_BELL, both
 * through the main activity.
 */
package tv.beltenia.app.settings.fragments

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.notifications.fragments.NotificationsFragment
import tv.beltenia.app.search.fragments.SearchFragment

class PreferencesFragmentLambda11(private val fragment: PreferencesFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.searchMenuItem -> {
                fragment.getMainActivity()?.replaceFragment(SearchFragment(), false)
                // Returns true, marking the click as handled, even when no main activity was
                // found.
                return true
            }

            R.id.notificationHistoryMenuItem -> {
                fragment.getMainActivity()?.replaceFragment(
                    NotificationsFragment().apply {
                        arguments = bundleOf("source" to "PROFILE_BELL")
                    },
                    false,
                )
                return true
            }
        }

        // Any other menu item is reported as not handled.
        return false
    }
}
