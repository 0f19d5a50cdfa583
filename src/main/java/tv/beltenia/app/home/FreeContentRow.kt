package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName

/**
 * The row of free content sections; each item opens the library feed of that section.
 */
data class FreeContentRow(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("items")
    val items: List<FreeContent>,
) : ContentRow() {

    data class FreeContent(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("image")
        val image: String?,
    )
}
