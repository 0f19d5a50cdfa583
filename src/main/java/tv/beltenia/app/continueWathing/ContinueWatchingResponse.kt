/*
 * Gson fills items from the JSON "episodes" array, turning each element into a
 * ContinueWatchingRow.Content.
 */
package tv.beltenia.app.continueWathing

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.home.ContinueWatchingRow

data class ContinueWatchingResponse(
    @SerializedName("episodes")
    val items: List<ContinueWatchingRow.Content>
)
