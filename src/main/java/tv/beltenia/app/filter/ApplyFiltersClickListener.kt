/*
 * On click, copies each filter row's filter with its selected options into a new list for the
 * presenter's applyFilters.
 */
package tv.beltenia.app.filter

import android.view.View

class ApplyFiltersClickListener(private val fragment: LibraryFilterFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.presenter.applyFilters(
                ArrayList<Any?>(fragment.filtersAdapter.items
                        .map { it.filter.copyWith(it.selectedOptions) })
        )
    }
}
