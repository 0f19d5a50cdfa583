/*
 * Handles a chosen reminder type for one broadcast. It asks the fragment to schedule a reminder of
 * that type from the broadcast's id, name and start time, then marks the list item as reminded.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.models.Broadcast

class SportHomeRowAddReminderAction(
    private final val fragment: SportHomeRowFragment,
    private final val broadcast: Broadcast,
    private final val types: ReminderTypes
) : Function0<Unit> {
    override fun invoke() {
        fragment.addSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            broadcast.name,
            broadcast.startTime,
            types,
            {
                // This is handed to the add call as its callback, so the item is marked only when
                // that call invokes it.
                fragment.broadcastsAdapter.updateItem(broadcast.id, true)
            })
    }
}
