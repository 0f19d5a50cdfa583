/*
 * Gson model of a highlight clip. Response wraps one page of highlights, and hasNext tells whether
 * another page follows.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class Highlight(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("duration")
    val duration: Int
) {
    data class Response(
        @SerializedName("hasNext")
        val hasNext: Boolean,
        @SerializedName("highlights")
        val highlights: List<Highlight>
    )
}
