/*
 * Callback that opens the highlight player for one highlight item, passing null as the second
 * argument.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportHomeFragmentOpenHighlightAction(
    private val fragment: TvSportHomeFragment,
    private val item: TvSportHighlightItem
) : () -> Unit {
    override fun invoke() {
        fragment.openHighlightPlayer(item, null)
    }
}
