/*
 * Keeps the overlay in step with player events. Timeline changes and position jumps refresh
 * navigation and progress. Playback state changes refresh buffering, progress and the play/pause
 * button. Changes to play-when-ready or to the suppression reason refresh only the play/pause
 * button.
 */
package tv.beltenia.app.player.views

import androidx.media3.common.Player
import androidx.media3.common.Timeline

class ControllerOverlayViewPlayerEventListenerClosure(
    val view: ControllerOverlayView
) : Player.Listener {
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        view.updateNavigation(false)
        view.updateProgress(false)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        view.updateNavigation(false)
        view.updateProgress(false)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        view.updateBuffering()
        view.updateProgress(false)
        view.updatePlayPauseButton()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        view.updatePlayPauseButton()
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        view.updatePlayPauseButton()
    }
}
