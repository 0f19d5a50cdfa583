/*
 * Opens the library filter screen from a menu item, seeded with the results fragment's current
 * preset params, and always reports the click as handled.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.filter.LibraryFilterFragment

class SerialsFilterMenuClickListener(private val fragment: SerialsFilterResultsFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.getMainActivity()?.replaceFragment(LibraryFilterFragment.create(fragment.presetParams), false)
        return true
    }
}
