/*
 * Wraps rows typed as Any, so readers must check each element's type.
 */
package tv.beltenia.app.search.models

data class SearchFeed(
    val rows: ArrayList<Any>
)
