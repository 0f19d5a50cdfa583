/*
 * Wraps a reminder removal as a no-argument function, so the fragment and broadcast are bound at
 * construction and the removal runs on each invoke.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Broadcast

// Removes the reminder set for the given broadcast
class HighlightsPlayerDetailsRemoveReminderAction(
    private val fragment: HighlightsPlayerDetailsFragment,
    private val broadcast: Broadcast
) : () -> Unit {

    override fun invoke() {
        val id = broadcast.id
        // Passes the fragment's own reminders repository, so removal always goes through the
        // repository that fragment holds.
        fragment.removeSportBroadcastReminder(fragment.remindersRepository, id)
    }
}
