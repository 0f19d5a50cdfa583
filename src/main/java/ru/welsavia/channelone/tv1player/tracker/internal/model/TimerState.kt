package ru.welsavia.channelone.tv1player.tracker.internal.model

/**
 * What the tracker's time counters are counting at the moment.
 */
enum class TimerState {
    INIT_BEFORE_STREAM_REQUEST,
    INIT_BEFORE_STREAM_START,
    MAIN_CONTENT,
    AD,
    PAUSED,
    BUFFERING,
    BLACKOUT,
    BACKGROUND,
}
