/*
 * Layout listener that updates the broadcast card's layout when the observed view's width changes.
 */
package tv.beltenia.app.base.views

import android.view.View

internal class PlayNextEpisodeViewLayoutChangeListener(
    private val playNextEpisodeView: PlayNextEpisodeView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Only width counts, so a move or a height change leaves the card alone.
        if (playNextEpisodeView.isBroadcastCardVisible && ((right - left) != (oldRight - oldLeft))) {
            playNextEpisodeView.updateBroadcastCardLayout()
        }
    }
}
