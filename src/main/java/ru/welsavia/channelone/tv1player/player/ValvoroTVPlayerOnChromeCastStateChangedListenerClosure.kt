package ru.welsavia.channelone.tv1player.player

// Default listener that ignores Chromecast state changes.
class ValvoroTVPlayerOnChromeCastStateChangedListenerClosure internal constructor() :
    ValvoroTVPlayer.OnChromeCastStateChangedListener {
    /**
     * Intentionally empty: state changes are ignored.
     */
    override fun onStateChanged(state: VideoPlayer.State) {}
}
