/*
 * When invoked, stores in preferences that the score banner was dismissed, then drops the banner
 * item from the adapter's current list.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.adapters.SportHomeAdapter

internal class SportHomeDismissBannerAction(
    private val fragment: SportHomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.preferences.setSportScoreBannerDismissed()
        val oldList = fragment.sportHomeAdapter.differ.currentList
        // Only the first ScoreInfo item is removed; if there is none (index -1), only the
        // preference changes.
        val index = oldList.indexOfFirst { it is SportHomeAdapter.Item.ScoreInfo }
        if (index != -1) {
            val updatedList = oldList.toMutableList()
            updatedList.removeAt(index)
            fragment.sportHomeAdapter.setItems(updatedList, null)
        }
    }
}
