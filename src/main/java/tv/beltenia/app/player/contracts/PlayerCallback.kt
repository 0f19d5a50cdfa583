/*
 * Lists the player's button, seek, preparation and playback completion events for a listener.
 */
package tv.beltenia.app.player.contracts

interface PlayerCallback {
    fun onNextButtonClick()

    fun onPreviousButtonClick()

    fun onPlaybackFinished()

    fun onSeekToTimestamp(timestamp: Int)

    fun onPrepared()

    fun onMenuButtonClick()
}
