/*
 * Menu handler that swaps the results screen for the filter editor, seeded with the fragment's
 * current preset parameters.
 */
package tv.beltenia.app.litres.filter

import android.view.MenuItem

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.filter.LibraryFilterFragment

internal class LitresFilterMenuClickListener(private val fragment: LitresFilterResultsFragment) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.getMainActivity()?.replaceFragment(LibraryFilterFragment.create(fragment.presetParams), false)
        // True marks the click as consumed.
        return true
    }
}
