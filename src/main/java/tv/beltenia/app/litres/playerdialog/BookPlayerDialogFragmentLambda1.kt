/*
 * Seek callback that moves the player to a position and, during book playback, stores that
 * position.
 */
package tv.beltenia.app.litres.playerdialog

import tv.beltenia.app.radio.player.AudioPlayer

class BookPlayerDialogFragmentLambda1(
    private val fragment: BookPlayerDialogFragment
): (Long) -> Unit {

    override fun invoke(value: Long): Unit = with(fragment.audioPlayer) {
        // With no player the seek is skipped, but a book position is still stored.
        player?.seekTo(value)
        val playingData = playingData as? AudioPlayer.PlayingData.Book ?: return@with
        booksDownloadManager.updatePlayingPosition(playingData.meta, value)
    }
}
