package tv.beltenia.app.broadcasts.presenters

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.reminders.ReminderTypes

/**
 * Timing of the broadcast reminders scheduled by the older broadcast screens.
 */
class BroadcastNotificationPresenter {

    companion object {
        /**
         * Seconds from now (server clock) until the reminder of a broadcast starting at [startsAt]
         * is due, 15 minutes before the start.
         */
        fun getRemainingTime(startsAt: Int): Int =
            startsAt - ReminderTypes.MIN_15.delaySeconds - TimeSynchronizer.timestamp()
    }
}
