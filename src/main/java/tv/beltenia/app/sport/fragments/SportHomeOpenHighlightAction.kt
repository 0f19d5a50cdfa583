/*
 * When invoked, passes the chosen highlight and the whole highlight list to the fragment's
 * openHighlight.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeHighlight

internal class SportHomeOpenHighlightAction(
    private val fragment: SportHomeFragment,
    private val highlight: SportHomeHighlight,
    private val list: List<SportHomeHighlight>,
) : () -> Unit {
    override fun invoke() {
        fragment.openHighlight(highlight, list)
    }
}
