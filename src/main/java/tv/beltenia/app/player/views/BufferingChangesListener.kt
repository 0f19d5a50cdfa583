/*
 * Swaps the controller's playback controls for a spinner while buffering. bufferingStart hides
 * play, pause, navigation and the live marker, and bufferingEnd brings them back, leaving live
 * visibility to the view's own check.
 */
package tv.beltenia.app.player.views

import android.view.View
import androidx.core.view.isVisible
import ru.welsavia.channelone.tv1player.player.listeners.OnBufferingPlayerListener
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

class BufferingChangesListener(private val view: ValvoroMediaControllerView) : OnBufferingPlayerListener {

    override fun bufferingStart() {
        view.playButton.visibility = View.GONE
        view.pauseButton.visibility = View.GONE
        view.progressBar.visibility = View.VISIBLE

        view.applyNavigationButtonsVisibility(visible = false)

        view.isLiveImageView.isVisible = false
    }

    override fun bufferingEnd() {
        // With a null player or any state other than PAUSED and STARTED, both play and pause stay
        // hidden from bufferingStart.
        when (view.player?.state) {
            VideoPlayer.State.PAUSED -> view.playButton.visibility = View.VISIBLE
            VideoPlayer.State.STARTED -> view.pauseButton.visibility = View.VISIBLE
            else -> {}
        }

        view.progressBar.visibility = View.GONE

        view.applyNavigationButtonsVisibility(visible = true)

        view.updateLiveButtonVisibility()
    }
}
