/*
 * Runs after a reminder is removed and tells the adapter that the broadcast with this id has no
 * reminder.
 */
package tv.beltenia.app.sport.fragments


class SportHomeRowReminderRemovedCallback(
    private final val fragment: SportHomeRowFragment,
    private final val id: String
) : Function0<Unit> {
    override fun invoke() {
        fragment.broadcastsAdapter.updateItem(id, false)
    }
}
