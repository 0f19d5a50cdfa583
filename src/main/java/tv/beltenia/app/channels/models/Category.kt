/*
 * Gson maps JSON keys onto a category and onto a response that wraps the list of categories.
 */
package tv.beltenia.app.channels.models

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("orderId") val orderId: Int
) {
    data class Response(
        @SerializedName("categories") val categories: List<Category>
    )
}
