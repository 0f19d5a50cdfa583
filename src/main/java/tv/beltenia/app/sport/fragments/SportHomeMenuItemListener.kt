/*
 * Handles toolbar menu clicks: search opens the search screen, calendar opens the broadcasts
 * pager, and any other item is left unhandled.
 */
package tv.beltenia.app.sport.fragments

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.search.fragments.SearchFragment

internal class SportHomeMenuItemListener(
    private val fragment: SportHomeFragment,
) : Toolbar.OnMenuItemClickListener {
    /**
     * Returning true marks the click as handled, and false lets other handling run.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.searchMenuItem -> {
            // Search passes false as the second argument, while the calendar entry uses the
            // default.
            fragment.getMainActivity()?.replaceFragment(SearchFragment(), false)
            true
        }
        R.id.calendarMenuItem -> {
            fragment.getMainActivity()?.replaceFragment(BroadcastsPagerFragment())
            true
        }
        else -> false
    }
}
