/*
 * Countdown tick: each call takes 50 ms off timeoutMillis. At zero it stops the timer and fires
 * onPlayNextListener; otherwise it updates the timer text and the progress.
 */
package tv.beltenia.app.base.views

internal class PlayNextEpisodeViewTimerTick(
    private val playNextEpisodeView: PlayNextEpisodeView,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        playNextEpisodeView.timeoutMillis -= 50L

        if (playNextEpisodeView.timeoutMillis <= 0L) {
            playNextEpisodeView.timer.stop()
            playNextEpisodeView.onPlayNextListener?.invoke()
        } else {
            playNextEpisodeView.updateTimerText(
                index,
                playNextEpisodeView.timeoutMillis,
            )
            playNextEpisodeView.updateProgress(
                1.0f - playNextEpisodeView.timeoutMillis.toFloat() / 15000L,
            )
        }
    }
}
