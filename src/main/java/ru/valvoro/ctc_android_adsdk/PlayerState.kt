package ru.valvoro.ctc_android_adsdk

/**
 * Playback states reported by PlayerLayerView to its delegate.
 */
enum class PlayerState {
    NotSetURL,
    ReadyToPlay,
    Buffering,
    BufferFinished,
    PlayedToTheEnd,
    Error
}
