/*
 * Forwards a highlight tap to the fragment, passing the full highlight list along with the tapped
 * item.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeHighlight

class SportHomeFragmentHighlightClick(
    private val receiver: SportHomeFragment
) : (SportHomeHighlight, List<SportHomeHighlight>) -> Unit {
    override fun invoke(highlight: SportHomeHighlight, allHighlights: List<SportHomeHighlight>) {
        receiver.openHighlight(highlight, allHighlights)
    }
}
