/*
 * Clears the fragment's stored next-highlight error, then lets it re-check whether the playback
 * offer can be shown.
 */
package tv.beltenia.app.tv.sport.fragments

internal class ClearNextHighlightErrorAction(
    private val fragment: TvHighlightPlayerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.nextHighlightError = null
        fragment.showPlaybackOfferIfReady()
    }
}
