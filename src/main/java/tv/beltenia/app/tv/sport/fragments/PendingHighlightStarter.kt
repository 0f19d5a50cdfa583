/*
 * Plays the pending highlight, or closes the player if none is pending, and does nothing once
 * player callbacks can no longer be handled.
 */
package tv.beltenia.app.tv.sport.fragments

internal class PendingHighlightStarter(
    private val fragment: TvHighlightPlayerFragment
) : () -> Unit {
    override fun invoke() {
        if (!fragment.canHandlePlayerCallback()) return
        fragment.pendingHighlight?.let { highlight -> fragment.playHighlight(highlight) }
            ?: fragment.closeHighlightPlayer()
    }
}
