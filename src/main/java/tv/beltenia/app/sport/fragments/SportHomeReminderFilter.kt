/*
 * Predicate that is true when the reminders repository's cache holds a type for the broadcast id.
 */
package tv.beltenia.app.sport.fragments

internal class SportHomeReminderFilter(
    private val fragment: SportHomeFragment,
) : (String) -> Boolean {
    override fun invoke(broadcastId: String): Boolean =
        fragment.remindersRepository.getTypeFromCache(broadcastId) != null
}
