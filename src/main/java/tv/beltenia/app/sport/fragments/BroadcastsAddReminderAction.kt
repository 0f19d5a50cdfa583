/*
 * Wraps a broadcast and a reminder type as a no-argument callback that asks the fragment to add
 * that reminder through its reminders repository.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.models.Broadcast

// Schedules a reminder of the given type for the broadcast
class BroadcastsAddReminderAction(
    val fragment: BroadcastsFragment,
    val broadcast: Broadcast,
    val type: ReminderTypes,
) : Function0<Unit> {
    override fun invoke() {
        // An empty callback is passed, so nothing here reacts to the outcome.
        fragment.addSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            broadcast.name,
            broadcast.startTime,
            type,
            EmptyReminderCallback(),
        )
    }
}
