/*
 * Marks the view's playing episode in its adapter and scrolls the items list to it, unless the
 * adapter returns -1.
 */
package tv.beltenia.app.serials.views

class ScrollToPlayingEpisodeRunnable(private val view: SerialPlayerOverlayView) : Runnable {
    override fun run() {
        val playingEpisodePosition = view.episodesAdapter.setPlayingEpisode(
            view.playingEpisodeId
        )
        if (playingEpisodePosition != -1) {
            view.binding.itemsRecyclerView.scrollToPosition(playingEpisodePosition)
        }
    }
}
