/*
 * Finishes hiding the stations row after a delay, but only if no newer transition has started.
 */
package tv.beltenia.app.tv.radio

import android.view.View
import tv.beltenia.app.tv.player.views.TvBottomPlaybackControlsView

/** Hides the stations row and brings back the controls, if the transition it was posted for is still current */
class RadioStationsHideRunnable(
    private val radioFragment: RadioPlayerFragment,
    private val anchorView: View,
    private val transitionId: Int,
) : Runnable {
    override fun run() {
        val fragmentView = radioFragment.mView
        // A replaced fragment view, a newer transition id, or the row shown again means this run
        // is stale, so nothing changes.
        if (fragmentView !== anchorView ||
            radioFragment.stationsTransitionId != transitionId ||
            radioFragment.stationsVisible
        ) {
            return
        }
        radioFragment.stationsView.visibility = View.GONE
        radioFragment.stationsBackCallback.isEnabled = false
        radioFragment.controlsView.visibility = View.VISIBLE
        // Focus falls back to the controls' default when there is no saved return view or it
        // refuses focus.
        if (radioFragment.stationsReturnFocus?.requestFocus() != true) {
            val controlsView: TvBottomPlaybackControlsView = radioFragment.controlsView
            controlsView.requestDefaultFocus()
        }
    }
}
