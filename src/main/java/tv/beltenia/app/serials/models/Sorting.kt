/*
 * Sort choices that Gson reads from the id and name keys, plus the id of the default choice.
 */
package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName

data class Sorting(
    val options: List<Option>,
    val defaultOptionId: String,
) {
    data class Option(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
    )
}
