package ru.welsavia.channelone.tv1player.player

internal interface ValvoroTvPlayerLifecycleBehaviour {
    /**
     * Used to control player's behaviour on lifecycle events.
     *
     * @param isHidden whether the player is hidden.
     */
    fun setHiddenState(isHidden: Boolean)
    /**
     * The flag tells whether playback continues while hidden.
     */
    fun hidePlayer(isPlayingBackground: Boolean)
    fun resumeFromBackground(isPlayingBackground: Boolean)
}
