package tv.beltenia.app.serials

import com.google.gson.Gson
import tv.beltenia.app.filter.FilterManagerContract
import tv.beltenia.app.serials.models.Filter

/**
 * Keeps the filters the user chose (each holding only its chosen options) and turns them into
 * the query the catalogue API takes: a JSON object from each filter's code to the ids of its
 * chosen options, e.g. {"genre":["1","5"],"year":["2020"]}.
 */
class FilterManager(private val gson: Gson) : FilterManagerContract {

    override var filters: ArrayList<Any?> = arrayListOf()

    private val selectedFilters: List<Filter>
        get() = filters.filterIsInstance<Filter>().filter { it.options.isNotEmpty() }

    /**
     * The chosen options' names, comma separated, for the header of the results.
     */
    override val filterNames: String
        get() = selectedFilters.flatMap { it.options }.joinToString(", ") { it.name }

    override val filtersQuery: String
        get() = gson.toJson(selectedFilters.associate { filter -> filter.code to filter.options.map { it.id } })

    override fun clear() {
        filters.clear()
    }
}
