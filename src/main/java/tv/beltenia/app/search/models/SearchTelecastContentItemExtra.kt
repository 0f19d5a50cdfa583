package tv.beltenia.app.search.models

import android.content.Context
import tv.beltenia.app.R
import tv.beltenia.app.serials.models.Rating

/**
 * Times are Unix seconds. The telecast counts as live until its end.
 */
data class SearchTelecastContentItemExtra(
    val startTime: Int,

    val endTime: Int,

    val restriction: String?,

    val rating: List<Rating>,
): SearchContentItemExtra() {

    val endTimestamp: Int
        get() = endTime

    /** Time left until the end: hours and minutes, or at least one minute. */
    fun getFormattedExpireTime(context: Context): String {
        val timeLeftSeconds = endTime - (System.currentTimeMillis() / 1000).toInt()
        val minutes = timeLeftSeconds / 60
        val hours = minutes / 60
        return when {
            timeLeftSeconds >= 3600 -> context.getString(R.string.dvr_expiry_time_full, hours, minutes % 60)
            else -> context.getString(R.string.dvr_expiry_time_compact, if (minutes >= 1) minutes else 1)
        }
    }
}
