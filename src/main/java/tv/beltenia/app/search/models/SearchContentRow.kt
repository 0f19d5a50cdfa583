/*
 * Describes a typed, optionally named row of results. Its items list is untyped, so callers must
 * cast each element.
 */
package tv.beltenia.app.search.models

data class SearchContentRow(
    val type: SearchContentType,

    val id: String,

    val name: String?,

    val items: ArrayList<*>
)
