/*
 * Posted task that updates the broadcast card's layout, skipping it while the card is hidden.
 */
package tv.beltenia.app.base.views

internal class PlayNextEpisodeViewBroadcastRunnable(
    private val playNextEpisodeView: PlayNextEpisodeView,
) : Runnable {
    override fun run() {
        if (playNextEpisodeView.isBroadcastCardVisible) {
            playNextEpisodeView.updateBroadcastCardLayout()
        }
    }
}
