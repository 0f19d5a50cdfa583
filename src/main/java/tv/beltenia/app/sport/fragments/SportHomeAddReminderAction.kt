/*
 * Calls the sport home fragment's addSportBroadcastReminder with the fragment's reminders
 * repository, the broadcast's id, name and start time, and the chosen reminder types.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.models.Broadcast

internal class SportHomeAddReminderAction(
    private val fragment: SportHomeFragment,
    private val broadcast: Broadcast,
    private val types: ReminderTypes,
) : () -> Unit {
    override fun invoke() {
        // The final empty lambda means nothing else runs from this call site.
        fragment.addSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            broadcast.name,
            broadcast.startTime,
            types,
            {},
        )
    }
}
