/*
 * Wraps the feed that Gson reads from the JSON "groups" field.
 */
package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName

data class HomeFeedResponse(
    @SerializedName("groups") val feed: HomeFeed,
)
