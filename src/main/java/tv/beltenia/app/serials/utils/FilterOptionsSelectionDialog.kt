package tv.beltenia.app.serials.utils

import tv.beltenia.app.serials.models.Filter

/**
 * One filter's option picker: holds the filter, the options chosen when it opened, and the
 * listener that receives the options chosen when it closes.
 */
class FilterOptionsSelectionDialog(
    val filter: Filter,
    val selectedOptions: List<Filter.Option>,
) {
    var onOptionsSelected: ((List<Filter.Option>) -> Unit)? = null
}
