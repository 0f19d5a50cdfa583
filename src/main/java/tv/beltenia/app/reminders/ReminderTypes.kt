package tv.beltenia.app.reminders

import androidx.annotation.StringRes
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer

/**
 * How long before the start a reminder fires. Reminders are stored by ordinal, so new entries go
 * at the end.
 */
enum class ReminderTypes(val delaySeconds: Int) {
    MINUTES_15_BEFORE(15 * 60),
    MINUTES_30_BEFORE(30 * 60),
    MINUTES_60_BEFORE(60 * 60);

    /**
     * True while the reminder moment (start minus the delay) is still ahead on the server clock.
     */
    fun canBeScheduled(startTime: Int): Boolean {
        val now = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        return startTime - delaySeconds > now
    }

    companion object {
        val MIN_15 = MINUTES_15_BEFORE
    }
}

/** The long title of the reminder type, e.g. "15 minutes before". */
@StringRes
fun ReminderTypes.longName(): Int = when (this) {
    ReminderTypes.MINUTES_15_BEFORE -> R.string.remind_at_15
    ReminderTypes.MINUTES_30_BEFORE -> R.string.remind_at_30
    ReminderTypes.MINUTES_60_BEFORE -> R.string.remind_at_60
}

@get:StringRes
val ReminderTypes.longName: Int
    get() = longName()
