/*
 * Gson reads the response's "radio" JSON array into the station list.
 */
package tv.beltenia.app.radio

import com.google.gson.annotations.SerializedName

data class RadioResponse(
    @SerializedName("radio")
    val stations: List<RadioStation>
)
