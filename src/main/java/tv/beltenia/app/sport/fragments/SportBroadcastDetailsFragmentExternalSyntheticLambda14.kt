/*
 * Responds to a reminder change by rebuilding the primary action button for the current broadcast.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes

class SportBroadcastDetailsFragmentExternalSyntheticLambda14(
    private val fragment: SportBroadcastDetailsFragment
) : Function2<String, ReminderTypes, Unit> {
    override fun invoke(contentId: String, type: ReminderTypes) {
        // Changes for other content ids are ignored, and so is the reminder type. Nothing is
        // rebuilt until details have loaded.
        if (contentId == fragment.broadcastId) {
            val currentDetails = fragment.currentDetails
            if (currentDetails != null) {
                fragment.setupPrimaryAction(currentDetails)
            }
        }
    }
}
