/*
 * Ends seek feedback: clears it, then shows the play indicator if paused with indicators allowed,
 * otherwise hides the view.
 */
package tv.beltenia.app.tv.player.views

import androidx.core.view.isVisible

internal class TvPlaybackFeedbackFinishRunnable(
    private val view: TvPlaybackFeedbackView,
) : Runnable {

    override fun run() {
        view.clearSeekFeedback()
        if (view.isPaused && !view.playbackIndicatorsHidden) {
            view.showPlayIndicator()
        } else {
            view.isVisible = false
        }
    }
}
