/*
 * Describes one search result with its display fields, deeplink and status flags. The extra field
 * carries type-specific details, such as the book or radio variants.
 */
package tv.beltenia.app.search.models

data class SearchContentItem(
    val id: String,

    val name: String,

    val image: String?,

    val isPurchased: Boolean,

    val deeplink: String,

    val extra: SearchContentItemExtra,

    val hasFreeEpisodes: Boolean,

    val isDesired: Boolean
)
