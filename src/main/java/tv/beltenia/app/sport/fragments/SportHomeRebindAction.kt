/*
 * Callback that takes a broadcast id and reminder types, ignores both, and rebinds the fragment's
 * last feed.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.reminders.ReminderTypes

internal class SportHomeRebindAction(
    private val fragment: SportHomeFragment,
) : (String, ReminderTypes) -> Unit {
    override fun invoke(broadcastId: String, types: ReminderTypes) {
        fragment.rebindLastFeed()
    }
}
