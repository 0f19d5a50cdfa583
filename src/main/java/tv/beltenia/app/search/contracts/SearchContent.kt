/*
 * Bundles a search feed with its query text for showContent.
 */
package tv.beltenia.app.search.contracts

import tv.beltenia.app.search.models.SearchFeed

data class SearchContent(
    val feed: SearchFeed,
    val query: String
)
