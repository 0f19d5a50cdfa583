/*
 * Library screen data, a mutable list of rows.
 */
package tv.beltenia.app.serials.models

data class LibraryFeed(
    val rows: ArrayList<LibraryRow>,
)
