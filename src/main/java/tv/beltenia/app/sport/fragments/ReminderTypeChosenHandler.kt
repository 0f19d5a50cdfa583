/*
 * Adds a reminder of the chosen type for the fragment's broadcast, then refreshes its primary
 * action through SetupPrimaryActionAction.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.sport.models.BroadcastDetails

class ReminderTypeChosenHandler(
    private val fragment: SportBroadcastDetailsFragment,
    private val details: BroadcastDetails
) : (ReminderTypes) -> Unit {

    override fun invoke(types: ReminderTypes) {
        with(fragment) {
            // Name and start time come from the captured details, while the repository and
            // broadcastId are read from the fragment when invoked.
            addSportBroadcastReminder(
                repository = remindersRepository,
                broadcastId = broadcastId,
                broadcastName = details.name,
                startTime = details.startTime,
                reminderType = types,
                onAdded = SetupPrimaryActionAction(fragment, details)
            )
        }
    }
}
