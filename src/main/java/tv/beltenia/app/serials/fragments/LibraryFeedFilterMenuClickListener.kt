/*
 * Menu-item listener that opens the library filter screen with the preset matching the feed's
 * library id.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.serials.models.FilterResponse

class LibraryFeedFilterMenuClickListener(private val fragment: LibraryFeedFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.getMainActivity()?.replaceFragment(LibraryFilterFragment.create(FilterResponse.PresetParams.find(fragment.libraryId)), false)
        // Returning true marks the click as handled, so the menu does no further processing.
        return true
    }
}
