/*
 * Sends periodic tracking events on two independent timers, a regular heartbeat and a TNS
 * heartbeat. Each timer is an endless cold flow that waits one interval and then emits. Each start
 * method collects its flow in this scope on the IO dispatcher, and every tick sends an event
 * through the statistic tracker. Stopping clears the timer's job, so a later start launches a
 * fresh collection.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.welsavia.channelone.tv1player.util.Loggi

internal class HeartbeatTracker(
    private val valvoroStatisticTrackers: ValvoroStatisticTracker? = null,
) : CoroutineScope {
    /**
     * This is a getter, so it reads job on each use. The SupervisorJob keeps a failure in one
     * heartbeat collection from cancelling the other.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val job = SupervisorJob()

    private val heartbeatFlow: Flow<Nothing?>

    /**
     * When this is null or inactive, the regular heartbeat is not running, and startHeartbeat may
     * launch a new collection.
     */
    private var heartbeatJob: Job? = null

    private var heartbeatTnsJob: Job? = null

    private val heartbeatTnsFlow: Flow<Nothing?>

    /**
     * A period of -1 means unset and falls back to the default. The period is given in seconds
     * and converted to milliseconds for delay().
     */
    private val heartbeatInterval: Long =
        if (valvoroStatisticTrackers?.trackingInfo != null && valvoroStatisticTrackers.trackingInfo!!.heartbeatPeriodSec != -1L) {
            valvoroStatisticTrackers.trackingInfo!!.heartbeatPeriodSec * 1000L
        } else DEFAULT_HEARTBEAT_INTERVAL

    /**
     * Same rule as heartbeatInterval: a TNS period of 15 gives 15000 ms, while -1 or no tracking
     * info gives 30000 ms.
     */
    private val heartbeatTnsInterval: Long =
        if (valvoroStatisticTrackers?.trackingInfo != null && valvoroStatisticTrackers.trackingInfo!!.heartbeatTnsPeriodSec != -1L) {
            valvoroStatisticTrackers.trackingInfo!!.heartbeatTnsPeriodSec * 1000L
        } else DEFAULT_HEARTBEAT_INTERVAL

    init {
        heartbeatFlow = flow {
            // The delay comes before the emit, so the first event is sent one full interval after
            // start, not at once.
            while (true) {
                delay(heartbeatInterval)
                emit(null)
            }
        }

        heartbeatTnsFlow = flow {
            while (true) {
                delay(heartbeatTnsInterval)
                emit(null)
            }
        }
    }

    fun startHeartbeat() {
        Loggi.d("HEARTBEAT", "Start heartbeat")
        // The start log line is written even when this returns early because a heartbeat is
        // already running.
        if (heartbeatJob != null && heartbeatJob?.isActive == true) return
        heartbeatJob = heartbeatFlow.onEach {
            // With no tracker, the timer still ticks but sends nothing.
            if (valvoroStatisticTrackers != null) {
                ValvoroStatisticTracker.createEventMustacheContainer("heartbeat").apply {
                    // Only the regular heartbeat attaches timer values; the TNS heartbeat does
                    // not.
                    setTimers(valvoroStatisticTrackers.timeCountsResolver)
                    val heartbeatTrackingUrls =
                        valvoroStatisticTrackers.epgTrackingEvents.heartbeatTrackingUrls
                    // URLs from the tracking info and from the EPG events are sent together in one
                    // call.
                    valvoroStatisticTrackers.trackEvent(
                        valvoroStatisticTrackers.trackingInfo.events.heartbeatTrackingUrls + heartbeatTrackingUrls,
                        this
                    )
                }
            }
        }.launchIn(this)
        Loggi.d("HEARTBEAT", "Heartbeat started")
    }

    fun startHeartbeatTns() {
        Loggi.d("HEARTBEAT_TNS", "Start heartbeat tns")
        if (heartbeatTnsJob != null && heartbeatTnsJob?.isActive == true) return
        heartbeatTnsJob = heartbeatTnsFlow.onEach {
            if (valvoroStatisticTrackers != null) {
                ValvoroStatisticTracker.createEventMustacheContainer("heartbeat_tns").apply {
                    val heartbeatTnsTrackingUrls =
                        valvoroStatisticTrackers.epgTrackingEvents.heartbeatTnsTrackingUrls
                    valvoroStatisticTrackers.trackEvent(
                        valvoroStatisticTrackers.trackingInfo.events.heartbeatTnsTrackingUrls + heartbeatTnsTrackingUrls,
                        this
                    )
                }
            }
        }.launchIn(this)
    }

    fun stopHeartbeat() {
        Loggi.d("HEARTBEAT", "Stop heartbeat")
        // Cancelling only this job leaves the TNS heartbeat and the scope's SupervisorJob running.
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    fun stopHeartbeatTns() {
        Loggi.d("HEARTBEAT_TNS", "Stop heartbeat tns")
        heartbeatTnsJob?.cancel()
        heartbeatTnsJob = null
    }

    companion object {
        private const val DEFAULT_HEARTBEAT_INTERVAL = 30000L
    }
}
