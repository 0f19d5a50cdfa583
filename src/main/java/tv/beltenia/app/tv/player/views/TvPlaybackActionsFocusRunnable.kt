/*
 * Moves focus to the actions overlay's primary button, but only while the overlay is still
 * visible.
 */
package tv.beltenia.app.tv.player.views

internal class TvPlaybackActionsFocusRunnable(
    private val view: TvPlaybackActionsView,
) : Runnable {

    override fun run() {
        if (view.isShowing) {
            view.binding.primaryButton.requestFocus()
        }
    }
}
