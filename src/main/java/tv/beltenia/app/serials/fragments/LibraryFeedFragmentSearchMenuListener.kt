/*
 * Menu-item listener that replaces the current screen with a new search screen and adds no
 * back-stack entry.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.search.fragments.SearchFragment

private class LibraryFeedFragmentSearchMenuListener(private val fragment: LibraryFeedFragment) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.mainActivity?.replaceFragment(
            SearchFragment(),
            addToBackStack = false
        )
        // True consumes the click.
        return true
    }
}
