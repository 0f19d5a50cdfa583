/*
 * Menu-item listener that swaps in a new SearchFragment on every tap and returns true to mark the
 * click handled.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.search.fragments.SearchFragment

class LibraryFeedSearchMenuClickListener(private val fragment: LibraryFeedFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.getMainActivity()?.replaceFragment(SearchFragment(), false)
        return true
    }
}
