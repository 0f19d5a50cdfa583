/*
 * Popup click handler that opens the player for the highlight captured when the action was built.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.Highlight

class OpenHighlightAction(
    private val fragment: HighlightsFragment,
    private val highlight: Highlight
) : Function0<Unit> {
    override fun invoke() {
        fragment.openHighlightPlayer(highlight)
    }
}
