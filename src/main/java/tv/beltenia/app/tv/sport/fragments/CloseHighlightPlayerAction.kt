/*
 * Callable action that closes the given fragment's highlight player when invoked.
 */
package tv.beltenia.app.tv.sport.fragments

internal class CloseHighlightPlayerAction(
    private val fragment: TvHighlightPlayerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.closeHighlightPlayer()
    }
}
