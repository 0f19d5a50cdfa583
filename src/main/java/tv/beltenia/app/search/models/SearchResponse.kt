/*
 * The top-level search reply, in which Gson maps the JSON key "results" onto feed.
 */
package tv.beltenia.app.search.models

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("results")
    val feed: SearchFeed
)
