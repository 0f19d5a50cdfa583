/*
 * Keeps the current ContentMode and maps it to the player's matching content type.
 */
package ru.welsavia.channelone.tv1player.ui

class ContentModeManager {

    /**
     * The getter and setMode lock the same instance, so a read always sees the last completed
     * setMode.
     */
    @get:Synchronized
    var currentMode: ContentMode = ContentMode.Idle
        private set

    /**
     * Reads the mode once into a local, so the branch and its result use the same value. For
     * example, a Dvr mode with the default gives DVR(PREPARING). Idle ignores state and gives
     * NULL().
     */
    fun toPlayerContentType(state: VideoPlayer.State = VideoPlayer.State.PREPARING) =
        when (val currentMode = currentMode) {
            is ContentMode.Dvr -> VideoPlayer.ContentType.DVR(state)
            is ContentMode.Vod -> VideoPlayer.ContentType.VOD(state)
            is ContentMode.Live -> VideoPlayer.ContentType.MAIN(state)
            is ContentMode.Idle -> VideoPlayer.ContentType.NULL()
        }

    @Synchronized
    fun setMode(mode: ContentMode) {
        currentMode = mode
    }
}
