/*
 * Gson model of a broadcast with its start time, members, highlights, optional sport, images and
 * purchase flag.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class HighlightBroadcast(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("startTime")
    val startTime: Int,
    @SerializedName("members")
    val members: List<HighlightMember>,
    @SerializedName("highlights")
    val highlights: List<Highlight>,
    @SerializedName("sport")
    val sport: Sport?,
    @SerializedName("images")
    val images: SportImages?,
    @SerializedName("purchased")
    val isPurchased: Boolean?
) {
    /**
     * One page of broadcasts; nextDate holds the "next" string and is null when the JSON omits it.
     */
    data class Response(
        @SerializedName("broadcasts")
        val broadcasts: List<HighlightBroadcast>,
        @SerializedName("next")
        val nextDate: String?
    )
}
