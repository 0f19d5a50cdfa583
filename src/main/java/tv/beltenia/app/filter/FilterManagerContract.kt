/*
 * Declares what each filter manager exposes: names, query text, mutable filters, clearing.
 */
package tv.beltenia.app.filter

interface FilterManagerContract {

    val filterNames: String
    val filtersQuery: String
    var filters: ArrayList<Any?>

    fun clear()
}
