/*
 * Builds the display text and ordering for sport broadcasts: card status with live progress, hero
 * time, relative day labels, the score in a row's centre, and row sort order. Times are epoch
 * seconds held in Int. "Now" is either the device clock in seconds minus TimeSynchronizer.diff, or
 * TimeSynchronizer.timestamp() where calendar days are compared. Day labels all go through
 * resolveSportRelativeDate, which compares API-format date strings for yesterday, today and
 * tomorrow. formatSportBroadcastStartTime falls back to a full date with time when none of those
 * days matches.
 */
package tv.beltenia.app.sport.utils

import android.content.Context
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.Broadcast
import java.util.Calendar
import java.util.GregorianCalendar

/** Прогресс трансляции в тысячных долях (0..1000). */
fun calculateSportBroadcastProgress(
    startTime: Int,
    endTime: Int,
    now: Int,
): Int {
    // Clamping the duration to at least 1 avoids division by zero when endTime <= startTime. The
    // toLong keeps elapsed*1000 from overflowing Int on long spans. Example: start 1000, end 4600,
    // now 2800 gives 1800*1000/3600 = 500.
    val duration = (endTime - startTime).coerceAtLeast(1)
    return ((now - startTime).coerceIn(0, duration).toLong() * 1000 / duration).toInt()
}

fun formatSportBroadcastCardStatus(
    context: Context,
    startTime: Int,
    endTime: Int,
): SportBroadcastCardStatus {
    val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
    return when {
        // Because `until` excludes endTime, a broadcast stops being on air exactly at endTime, as
        // in the hero check `endTime <= now`.
        now in startTime until endTime -> {
            SportBroadcastCardStatus(
                badgeText = context.getString(R.string.sport_broadcast_on_air),
                progress = calculateSportBroadcastProgress(
                    startTime = startTime,
                    endTime = endTime,
                    now = now,
                ),
                time = DateTime.format("%1\$tR–%2\$tR", startTime, endTime),
                isOnAir = true,
            )
        }

        // Upcoming and finished broadcasts get the same badge-only status built from the start
        // time.
        now < startTime -> {
            SportBroadcastCardStatus(
                badgeText = formatSportBroadcastStartTime(context, startTime),
            )
        }

        else -> {
            SportBroadcastCardStatus(
                badgeText = formatSportBroadcastStartTime(context, startTime),
            )
        }
    }
}

fun formatSportBroadcastHeroTime(
    context: Context,
    startTime: Int,
    endTime: Int,
): String {
    val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
    // A finished broadcast shows the day and month of its start inside the finished string, not an
    // end time.
    return if (endTime <= now) {
        context.getString(
            R.string.sport_broadcast_hero_finished,
            DateTime.format("%1\$te %1\$tB", startTime),
        )
    } else {
        formatSportBroadcastStartTime(context, startTime)
    }
}

/** Относительная дата: сегодня/вчера/завтра, иначе fallback (обычно дата + время). */
internal fun formatSportBroadcastRelativeTime(
    context: Context,
    timeText: String,
    fallbackText: String,
    startTime: Int,
): String {
    // The calendar uses the default time zone, so the API date is the device-local day of the
    // start. Multiplying by 1000L avoids Int overflow.
    val broadcastDate = DateTime.toApiDate(
        GregorianCalendar().apply { timeInMillis = startTime * 1000L },
    )
    val currentTime = GregorianCalendar().apply {
        timeInMillis = TimeSynchronizer.timestamp() * 1000L
    }
    // A null result means the start is more than one day away from the current date, so the
    // caller's fallback text is used.
    return when (resolveSportRelativeDate(broadcastDate, currentTime)) {
        SportRelativeDate.Yesterday -> context.getString(R.string.yesterday_broadcast_time, timeText)
        SportRelativeDate.Today -> context.getString(R.string.today_broadcast_time, timeText)
        SportRelativeDate.Tomorrow -> context.getString(R.string.tomorrow_broadcast_time, timeText)
        null -> fallbackText
    }
}

/** Время начала: относительный день с временем, иначе дата с временем. */
fun formatSportBroadcastStartTime(context: Context, startTime: Int): String =
    formatSportBroadcastRelativeTime(
        context = context,
        timeText = DateTime.format("%1\$tR", startTime),
        fallbackText = DateTime.format("%1\$td %1\$tB в %1\$tR", startTime),
        startTime = startTime,
    )

/** Центр строки карты: ":" до начала, счёт после (если разрешено). */
fun Broadcast.formatSportCenterText(
    showScore: Boolean,
): String {
    // Home and away are the first two members. A missing list or member gives a null score, which
    // forces ":".
    val homeScore = members?.getOrNull(0)?.score
    val awayScore = members?.getOrNull(1)?.score
    // The comparison is inclusive, so the score may appear from the exact start second.
    val hasStarted = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff >= startTime
    return if (!hasStarted || !showScore || homeScore == null || awayScore == null) {
        ":"
    } else {
        "$homeScore : $awayScore"
    }
}

/** Только заголовки «Вчера»/«Сегодня»/«Завтра» без времени. */
fun formatSportRelativeDateTitle(context: Context, date: String): String? {
    val currentTime = GregorianCalendar().apply {
        timeInMillis = TimeSynchronizer.timestamp() * 1000L
    }
    return when (resolveSportRelativeDate(date, currentTime)) {
        SportRelativeDate.Yesterday -> context.getString(R.string.yesterday)
        SportRelativeDate.Today -> context.getString(R.string.today)
        SportRelativeDate.Tomorrow -> context.getString(R.string.tomorrow)
        null -> null
    }
}

fun resolveSportRelativeDate(date: String, currentTime: GregorianCalendar): SportRelativeDate? {
    fun dateAtOffset(offset: Int): String {
        // Cloning keeps currentTime unchanged across the three offsets. Calendar.add carries over
        // year ends, so Dec 31 plus one day becomes Jan 1.
        val shifted = currentTime.clone() as Calendar
        shifted.add(Calendar.DAY_OF_YEAR, offset)
        return DateTime.toApiDate(shifted)
    }
    // The match needs `date` to be in exactly the string format DateTime.toApiDate produces.
    return when (date) {
        dateAtOffset(-1) -> SportRelativeDate.Yesterday
        dateAtOffset(0) -> SportRelativeDate.Today
        dateAtOffset(1) -> SportRelativeDate.Tomorrow
        else -> null
    }
}

/** По времени начала; если все трансляции уже завершились — сначала последние. */
fun List<Broadcast>.sortedForSportHomeRow(
    now: Int = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff,
): List<Broadcast> =
    if (isNotEmpty() && all { it.endTime <= now }) {
        // Only when every broadcast has ended does the row show the most recent start first. An
        // empty list skips this branch, since `all` is true on empty.
        sortedByDescending { it.startTime }
    } else {
        sortedBy { it.startTime }
    }
