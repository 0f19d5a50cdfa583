/*
 * Holds one parcelable sport home row with four item lists; its type string decides which list
 * counts.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import tv.beltenia.app.dvr.models.DvrTelecast

@Parcelize
data class SportHomeRow(
    val id: String,
    val name: String,
    val type: String,
    val total: Int,
    val deeplink: String?,
    val broadcasts: List<Broadcast>,
    val highlights: List<SportHomeHighlight>,
    val telecasts: List<DvrTelecast>,
    val channels: List<SportHomeChannel>
) : Parcelable {

    /**
     * Only the list matching type is counted. For example, type "channels" with 3 channels gives
     * 3, and any other type string gives 0.
     */
    val itemsCount
        get(): Int = when (type) {
            "highlights" -> highlights.size
            "telecasts" -> telecasts.size
            "broadcasts" -> broadcasts.size
            "channels" -> channels.size
            else -> 0
        }
}
