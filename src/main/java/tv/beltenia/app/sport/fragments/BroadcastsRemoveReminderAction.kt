/*
 * Callback that asks the fragment to remove the reminder for the broadcast's id through its
 * reminders repository, passing an empty completion callback.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

// Removes the reminder set for the broadcast
class BroadcastsRemoveReminderAction(val fragment: BroadcastsFragment, val broadcast: Broadcast) :
    Function0<Unit> {
    override fun invoke() {
        fragment.removeSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            {},
        )
    }
}
