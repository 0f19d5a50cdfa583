/*
 * Holds book-specific details: a purchase label, plus an optional year and an optional restriction
 * string.
 */
package tv.beltenia.app.search.models

data class SearchBookContentItemExtra(
    val purchaseType: PurchaseType,

    val year: String?,

    val restriction: String?
): SearchContentItemExtra()
