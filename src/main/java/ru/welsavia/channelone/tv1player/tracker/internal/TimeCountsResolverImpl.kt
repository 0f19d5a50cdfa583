/*
 * Accumulates wall-clock milliseconds per player state and counts buffering episodes, reporting
 * them as template values keyed by Mustache. Each state event goes through setCurrentTask, which
 * first commits the time elapsed since lastChangeTimestamp to the counter of the outgoing state
 * and then switches state. getTimerValues also commits first, so the reported totals include the
 * interval still running. Counters are atomics, while the state and timestamp fields are plain
 * vars.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import ru.welsavia.channelone.tv1player.tracker.internal.model.TimerState
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi

class TimeCountsResolverImpl : TimeCountsResolver {

    private val initBeforeStreamRequest = AtomicLong(0)
    private val initBeforeStreamStart = AtomicLong(0)
    private val bufferingTime = AtomicLong(0)
    private val bufferingCount = AtomicInteger(0)
    private val adTime = AtomicLong(0L)
    private val pausedTime = AtomicLong(0L)
    private val mainContentTime = java.util.concurrent.atomic.AtomicLong(0L)
    private val blackOutTime = java.util.concurrent.atomic.AtomicLong(0L)
    private val backgroundAppTime = java.util.concurrent.atomic.AtomicLong(0L)

    private var currentState: TimerState = TimerState.INIT_BEFORE_STREAM_REQUEST
    /**
     * Holds the last non-BUFFERING state, so ending buffering resumes it; for example
     * MAIN_CONTENT, then BUFFERING, then back to MAIN_CONTENT.
     */
    private var beforeBufferingState: TimerState = currentState
    /**
     * Start of the interval not yet committed; commitTimer adds now minus this value to the
     * current state's counter.
     */
    private var lastChangeTimestamp: Long = System.currentTimeMillis()

    override fun onPlayerInitBeforeStreamStart() {
        //Коммит в любом случае триггерится из setCurrentTask метода
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_START)
    }

    override fun onInitialBuffering() {
        // Initial buffering is timed under INIT_BEFORE_STREAM_START, not BUFFERING, so it does not
        // raise bufferingCount.
        setCurrentTask(TimerState.INIT_BEFORE_STREAM_START)

    }

    override fun onBuffering(isBuffering: Boolean) {
        if (isBuffering) {
            setCurrentTask(TimerState.BUFFERING)
            // Incremented on every true call, even repeated ones with no false in between, while
            // the time still goes to the single bufferingTime counter.
            bufferingCount.incrementAndGet()
        } else {
            //тут можно просто вернуть тот стейт, что был до баферизации
            setCurrentTask(beforeBufferingState)
        }
    }

    override fun onAdStarted() {
        setCurrentTask(TimerState.AD)
    }

    override fun onPaused() {
        setCurrentTask(TimerState.PAUSED)
    }

    override fun onMainContentStarted() {
        setCurrentTask(TimerState.MAIN_CONTENT)
    }

    override fun onBlackoutStarted() {
        setCurrentTask(TimerState.BLACKOUT)
    }

    /**
     * Moves the interval start forward without committing, so time since the last commit is
     * dropped from all counters.
     */
    override fun onResume() {
        // При возобновлении — сбросить метку времени, НЕ коммитим
        lastChangeTimestamp = System.currentTimeMillis()
    }

    override fun onGoToBackground() {
        Loggi.d("TRACKER_TIMER", "Called plugin.onUseBackground")
        commitTimer()
        // Runs after commitTimer, so the time just committed is zeroed along with everything else;
        // background time then accrues in backgroundAppTime, which getTimerValues does not report.
        resetAll()
        currentState = TimerState.BACKGROUND
        // Always true here, since the state was just set to BACKGROUND.
        if (currentState != TimerState.BUFFERING) {
            beforeBufferingState = currentState
        }
    }

    override fun release() {
        Loggi.d("TRACKER_TIMER", "Called plugin.release")
        // Zeroes counters without committing, then restarts the interval clock at the current
        // time.
        resetAll()
        currentState = TimerState.INIT_BEFORE_STREAM_REQUEST
        if (currentState != TimerState.BUFFERING) {
            beforeBufferingState = currentState
        }
        if (currentState != TimerState.BUFFERING) {
            beforeBufferingState =  currentState
        }
        lastChangeTimestamp = System.currentTimeMillis()
    }

    private fun resetAll() {
        initBeforeStreamRequest.set(0L)
        initBeforeStreamStart.set(0L)
        bufferingTime.set(0L)
        adTime.set(0L)
        pausedTime.set(0L)
        mainContentTime.set(0L)
        bufferingCount.set(0)
        blackOutTime.set(0L)
        backgroundAppTime.set(0L)
    }

    /**
     * Clears only the counter behind the key; BUFFERING_SEC and BUFFERING_MSEC share
     * bufferingTime, so either one clears both, and other keys are ignored.
     */
    override fun resetTimer(mustache: Mustache) {
        when (mustache) {
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC -> initBeforeStreamRequest.set(0)
            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC -> initBeforeStreamStart.set(0)
            Mustache.BUFFERING_SEC -> bufferingTime.set(0)
            Mustache.BUFFERING_MSEC -> bufferingTime.set(0)
            Mustache.BUFFERING_COUNT -> bufferingCount.set(0)
            Mustache.CLIENT_AD_SEC -> adTime.set(0)
            Mustache.PAUSE_SEC -> pausedTime.set(0)
            Mustache.CONTENT_SEC -> mainContentTime.set(0)
            Mustache.BLACKOUT_SEC -> blackOutTime.set(0)
            else -> {}
        }
    }

    override fun onTimeChanged() {
        // Same effect as onResume: the uncommitted interval is discarded.
        lastChangeTimestamp = System.currentTimeMillis()
    }

    private fun setCurrentTask(newState: TimerState) { //коммитим каждый новый переданный стейт
        commitTimer()
        currentState = newState
        if (currentState != TimerState.BUFFERING) {
            beforeBufferingState = currentState
        }
    }

    private fun commitTimer() {
        val now = System.currentTimeMillis()
        var delta = now - lastChangeTimestamp
        // A clock that moved backwards would give a negative delta; it is clamped so no counter
        // decreases.
        if (delta < 0) {
            delta = 0
        }

        when (currentState) {
            TimerState.INIT_BEFORE_STREAM_REQUEST -> initBeforeStreamRequest.addAndGet(delta)
            TimerState.INIT_BEFORE_STREAM_START -> initBeforeStreamStart.addAndGet(delta)
            TimerState.MAIN_CONTENT -> mainContentTime.addAndGet(delta)
            TimerState.BUFFERING -> bufferingTime.addAndGet(delta)
            TimerState.AD -> adTime.addAndGet(delta)
            TimerState.PAUSED -> pausedTime.addAndGet(delta)
            TimerState.BACKGROUND -> backgroundAppTime.addAndGet(delta)
            TimerState.BLACKOUT -> blackOutTime.addAndGet(delta)
        }
        // Advanced even when delta was clamped, so the next interval is measured from now.
        lastChangeTimestamp = now
    }

    override fun getTimerValues(): MutableMap<Mustache, String> {
        commitTimer()
        // Read once so the seconds and milliseconds entries come from the same value.
        val bufferingMsec = bufferingTime.get()
        // BUFFERING_SEC rounds (1500 ms gives 2), while the other SEC entries truncate by integer
        // division (1999 ms gives 1).
        return mutableMapOf(
            Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC to initBeforeStreamRequest.get().toString(),
            Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC to initBeforeStreamStart.get().toString(),
            Mustache.BUFFERING_SEC to (bufferingMsec.toDouble() / 1000L).roundToInt().toString(),
            Mustache.BUFFERING_MSEC to bufferingMsec.toString(),
            Mustache.BUFFERING_COUNT to bufferingCount.get().toString(),
            Mustache.CONTENT_SEC to (mainContentTime.get() / 1000).toString(),
            Mustache.CLIENT_AD_SEC to (adTime.get() / 1000).toString(),
            Mustache.PAUSE_SEC to (pausedTime.get() / 1000).toString(),
            Mustache.BLACKOUT_SEC to (blackOutTime.get() / 1000).toString(),
        )
    }
}
