package tv.beltenia.app.sport.utils

import android.widget.TextView
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails

/**
 * Server-corrected now in epoch seconds.
 */
private fun sportNow(): Int = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff

/**
 * A broadcast is in the future until its start time (server time) is reached.
 */
@JvmName("isFutureBroadcast")
fun isFuture(broadcast: Broadcast): Boolean = broadcast.startTime > sportNow()

@JvmName("broadcastIsFuture")
fun Broadcast.isFuture(): Boolean = isFuture(this)

/**
 * The details of a broadcast are in the future until its start time (server time) is reached.
 */
@JvmName("broadcastDetailsIsFuture")
fun BroadcastDetails.isFuture(): Boolean = startTime > sportNow()

val Broadcast.isFuture: Boolean
    @JvmName("getBroadcastIsFuture")
    get() = isFuture(this)

/**
 * What a sport card shows as its status: the badge text, and while the broadcast is on air its
 * progress in thousandths and its time range.
 */
data class SportBroadcastCardStatus(
    val badgeText: String,
    val progress: Int = 0,
    val time: String? = null,
    val isOnAir: Boolean = false,
)

enum class SportRelativeDate {
    Yesterday,
    Today,
    Tomorrow,
}

/**
 * Time left until a broadcast starts.
 */
data class SportBroadcastCountdown(
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
)

/**
 * The countdown to [startTime] from [currentTime] (epoch seconds); null once the broadcast has
 * started or while its start is a day or more away.
 */
fun calculateSportBroadcastCountdown(startTime: Int, currentTime: Int): SportBroadcastCountdown? {
    val left = startTime - currentTime
    if (left <= 0 || left >= COUNTDOWN_MAX_SECONDS) return null
    return SportBroadcastCountdown(
        hours = left / 3600,
        minutes = left % 3600 / 60,
        seconds = left % 60,
    )
}

fun bindSportBroadcastCountdown(
    countdown: SportBroadcastCountdown,
    hoursTextView: TextView,
    minutesTextView: TextView,
    secondsTextView: TextView,
    hoursLabelTextView: TextView,
    minutesLabelTextView: TextView,
    secondsLabelTextView: TextView,
) {
    val resources = hoursTextView.resources
    hoursTextView.text = "%02d".format(countdown.hours)
    minutesTextView.text = "%02d".format(countdown.minutes)
    secondsTextView.text = "%02d".format(countdown.seconds)
    hoursLabelTextView.text = resources.getQuantityString(R.plurals.sport_countdown_hours, countdown.hours)
    minutesLabelTextView.text = resources.getQuantityString(R.plurals.sport_countdown_minutes, countdown.minutes)
    secondsLabelTextView.text = resources.getQuantityString(R.plurals.sport_countdown_seconds, countdown.seconds)
}

private const val COUNTDOWN_MAX_SECONDS = 24 * 3600
