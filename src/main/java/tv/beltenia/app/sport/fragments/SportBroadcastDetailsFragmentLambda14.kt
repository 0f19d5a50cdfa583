/*
 * Reminder change listener that, for events whose contentId equals the fragment's broadcastId,
 * rebuilds the primary action from currentDetails and skips it while those details are null.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes

class SportBroadcastDetailsFragmentLambda14(
    private val fragment: SportBroadcastDetailsFragment
) : (String, ReminderTypes?) -> Unit {

    override fun invoke(contentId: String, types: ReminderTypes?) {
        with(fragment) {
            if (contentId == broadcastId) {
                currentDetails?.let { setupPrimaryAction(it) }
            }
        }
    }
}
