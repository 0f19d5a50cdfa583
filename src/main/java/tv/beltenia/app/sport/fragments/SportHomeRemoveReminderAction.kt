/*
 * When invoked, asks the fragment to remove the reminder for this broadcast's id, with an empty
 * callback.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

internal class SportHomeRemoveReminderAction(
    private val fragment: SportHomeFragment,
    private val broadcast: Broadcast,
) : () -> Unit {
    override fun invoke() {
        fragment.removeSportBroadcastReminder(
            fragment.remindersRepository,
            broadcast.id,
            {},
        )
    }
}
