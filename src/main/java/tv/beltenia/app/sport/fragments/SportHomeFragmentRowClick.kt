/*
 * Opens the screen for a tapped home row: a row of type "highlights" opens the highlights
 * container, and every other type, "broadcasts" included, opens the row screen built from that
 * row.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.sport.models.SportHomeRow

class SportHomeFragmentRowClick(
    private val receiver: SportHomeFragment
) : (SportHomeRow) -> Unit {
    override fun invoke(row: SportHomeRow) {
        when (row.type) {
            "broadcasts" -> receiver.mainActivity?.replaceFragment(SportHomeRowFragment.create(row))
            "highlights" -> receiver.mainActivity?.replaceFragment(HighlightsContainerFragment())
            else -> receiver.mainActivity?.replaceFragment(SportHomeRowFragment.create(row))
        }
    }
}
