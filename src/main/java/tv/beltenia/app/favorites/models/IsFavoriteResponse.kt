/*
 * Holds a Gson-parsed body whose "isFavorite" JSON key becomes the boolean.
 */
package tv.beltenia.app.favorites.models

import com.google.gson.annotations.SerializedName

data class IsFavoriteResponse(
    @SerializedName("isFavorite") val isFavorite : Boolean
)
