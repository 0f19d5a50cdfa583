/*
 * Gson model of an event with its id, name, broadcasts and optional images.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("broadcasts")
    val broadcasts: List<Broadcast>,
    @SerializedName("images")
    val images: SportImages?
)
