package tv.beltenia.app.search.models

import tv.beltenia.app.serials.models.Rating

/**
 * The purchase type is required; year and restriction may be absent, and rating may be empty.
 */
data class SearchMovieContentItemExtra(
    val purchaseType: PurchaseType,

    val year: String?,

    val restriction: String?,

    val rating: List<Rating>,
): SearchContentItemExtra()
