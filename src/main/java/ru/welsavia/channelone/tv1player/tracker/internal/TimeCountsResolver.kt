/*
 * Declares the player state callbacks that feed timers. It also exposes their values keyed by
 * Mustache, which HeartbeatTracker attaches to each regular heartbeat event.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.LinkedHashMap

import ru.welsavia.channelone.tv1player.url.Mustache

interface TimeCountsResolver {

    fun onInitialBuffering()

    fun onBuffering(isPlaying: Boolean)

    fun onPlayerInitBeforeStreamStart()

    fun onAdStarted()

    fun onBlackoutStarted()

    fun onMainContentStarted()

    fun onTimeChanged()

    fun onPaused()

    fun onResume()

    fun onGoToBackground()

    fun release()

    fun resetTimer(mustache: Mustache)

    fun getTimerValues(): MutableMap<Mustache, String>
}
