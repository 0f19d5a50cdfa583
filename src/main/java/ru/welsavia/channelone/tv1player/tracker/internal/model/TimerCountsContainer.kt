/*
 * Holds the tracker's counters as atomics, all created at zero by createNewContainer. Any single
 * counter can be reset through the Mustache key it is reported under.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import ru.welsavia.channelone.tv1player.url.Mustache

data class TimerCountsContainer(
    var initBeforeStreamRequest: AtomicLong,
    var initBeforeStreamStart: AtomicLong,
    var bufferingTime: AtomicInteger,
    var adTime: AtomicInteger,
    var pausedTime: AtomicInteger,
    var mainContentTime: AtomicInteger,
    var blackOutTime: AtomicInteger
) {
    /**
     * A reset replaces the field with a fresh zero atomic instead of setting the existing one, so
     * a reference taken earlier through the getter keeps its old value. Keys with no counter here
     * are ignored.
     */
    fun clearTimer(mustache: Mustache) {
        when (mustache) {
            // The two initialization timers are Long counters, and the rest are Int.
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC -> initBeforeStreamRequest = AtomicLong(0L)
            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC -> initBeforeStreamStart = AtomicLong(0L)
            Mustache.BUFFERING_SEC -> bufferingTime = AtomicInteger(0)
            Mustache.CLIENT_AD_SEC -> adTime = AtomicInteger(0)
            Mustache.PAUSE_SEC -> pausedTime = AtomicInteger(0)
            Mustache.CONTENT_SEC -> mainContentTime = AtomicInteger(0)
            Mustache.BLACKOUT_SEC -> blackOutTime = AtomicInteger(0)
            else -> {}
        }
    }

    companion object {
        fun createNewContainer() = TimerCountsContainer(
            AtomicLong(0L),
            AtomicLong(0L),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0),
            AtomicInteger(0)
        )
    }
}
