/*
 * Applies a sorting option chosen from a menu and reloads the filtered serials.
 */
package tv.beltenia.app.serials.fragments

import android.view.MenuItem
import tv.beltenia.app.serials.models.Sorting
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter

class SerialsSortingOptionClickListener(private val fragment: SerialsFilterResultsFragment, private val sorting: Sorting, private val option: Sorting.Option) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Choosing the already checked option does nothing, so no extra reload starts.
        if (!menuItem.isChecked) {
            menuItem.isChecked = true
            fragment.presenter.apply {
                // The new sorting holds only the chosen option but keeps the original default
                // option id.
                selectedSorting = Sorting(listOf(option), sorting.defaultOptionId)
                // Stop the running load before reloading with the new sorting
                serialsJob?.cancel()
            }.load(fragment.filtersQuery, true)
        }
        return true
    }
}
