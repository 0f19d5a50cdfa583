/*
 * Takes a filter's newly chosen options, finds the first adapter row whose filter code matches,
 * stores the options there and redraws only that row. If no row matches, nothing changes.
 */
package tv.beltenia.app.filter

import tv.beltenia.app.serials.models.Filter

class LibraryFilterOptionsUpdateFunction(private val fragment: LibraryFilterFragment, private val filter: Filter) : Function1<List<Filter.Option>, Unit> {

    override fun invoke(selectedOptions: List<Filter.Option>) {
        val filtersAdapter = fragment.filtersAdapter
        val code = filter.code
        val items = filtersAdapter.items
        val index = items.indexOfFirst { it.filter.code == code }
        if (index != -1) {
            items[index].selectedOptions = selectedOptions
            filtersAdapter.notifyItemChanged(index)
        }
    }
}
