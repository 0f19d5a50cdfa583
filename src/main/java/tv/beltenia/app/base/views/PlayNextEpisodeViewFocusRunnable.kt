/*
 * Posted task that focuses the action button, or does nothing while it is null.
 */
package tv.beltenia.app.base.views

internal class PlayNextEpisodeViewFocusRunnable(
    private val playNextEpisodeView: PlayNextEpisodeView,
) : Runnable {
    override fun run() {
        playNextEpisodeView.actionButton?.requestFocus()
    }
}
