/*
 * Opens the library filter screen from a menu item, with presets looked up by the fragment's
 * libraryId, and replaces the current screen without a back-stack entry.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.serials.models.FilterResponse

private class LibraryFeedFragmentFilterMenuListener(private val fragment: LibraryFeedFragment) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.mainActivity?.replaceFragment(
            LibraryFilterFragment.create(
                FilterResponse.PresetParams.find(fragment.libraryId)
            ),
            addToBackStack = false
        )
        // Returning true marks the click as consumed.
        return true
    }
}
