/*
 * Hides the playback feedback view when run, changing no other state.
 */
package tv.beltenia.app.tv.player.views

import androidx.core.view.isVisible

internal class TvPlaybackFeedbackHideRunnable(
    private val view: TvPlaybackFeedbackView,
) : Runnable {

    override fun run() {
        view.isVisible = false
    }
}
