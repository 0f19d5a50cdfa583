/*
 * Highlight click handler that opens the highlights player for the highlight's id and name through
 * the main activity's showPlayerFragment, and does nothing when getMainActivity returns null.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.sport.models.Highlight

class SportBroadcastDetailsHighlightClick(
    private val fragment: SportBroadcastDetailsFragment
) : (Highlight) -> Unit {

    override fun invoke(highlight: Highlight) {
        fragment.getMainActivity()?.showPlayerFragment(
            HighlightsPlayerFragment.create(
                highlight.id,
                highlight.name
            )
        )
    }
}
