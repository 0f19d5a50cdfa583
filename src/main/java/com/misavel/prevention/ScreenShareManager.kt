/*
 * Watches the device's display list and reports display additions and removals as screen-share
 * events. Init registers this object as a DisplayListener on its own handler thread. Listener
 * callbacks, background transitions and poll ticks all put changes into eventQueue under the
 * instance lock. Each incoming StatusEvent takes one queued item, records its packet id in
 * pendingPackets and sends it to eventsManager. Delivery results for those ids drive
 * resultCallback, which also receives the init, bad-region and disabled outcomes from performWork.
 */
package com.misavel.prevention

import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.HandlerThread
import android.view.Display
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ScreenShareResult
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ScreenShareManager internal constructor(
    private val currentTime: Clock,
    private val displayManager: DisplayManager?,
    private val alarmClock: AlarmClock,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: StateHandler,
) : InitializationAltBase(configManager = configManager, eventCommonParametersManager = eventCommonParametersManager, preferences = preferencesManager),
    DisplayManager.DisplayListener {

    /**
     * Set only by the first Init when a DisplayManager exists. It is cleared after Success,
     * BadRegion and DisabledInConfig, so each of these is reported at most once.
     */
    private var resultCallback: ( (ScreenShareResult) -> Unit )? = null

    private var initialized = false
    /**
     * Packet ids sent to eventsManager and not yet confirmed; a delivered id is removed, while an
     * undelivered one stays.
     */
    private val pendingPackets = LinkedHashSet<Int>()
    /**
     * Display ids from the last scan or listener callback; notifyDisplayChanges compares the
     * current list against this set.
     */
    private val knownDisplayIds = HashSet<Int>()
    private val eventQueue = LinkedList<ScreenShareEventData>()

    private var checkInterval: Duration = Duration.ZERO
    /**
     * Looper thread for the DisplayListener callbacks; it is started only inside the guarded
     * first-Init branch.
     */
    private val handlerThread = HandlerThread("A7:HandlerThread")

    /**
     * Lets only the first Init proceed; later ones get AlreadyInit.
     */
    private val initStarted = AtomicBoolean(false)
    /**
     * Makes performWork report Init at most once.
     */
    private val initNotified = AtomicBoolean(false)
    /**
     * Zero means no refresh has run yet; refreshDisplays throttles against this value.
     */
    private var lastUpdateTime: Duration = Duration.ZERO

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is InitializationAltBase.Init -> {
                val resultCallback = event.resultCallback

                if (initStarted.compareAndSet(false, true)) {
                    if (displayManager !== null) {
                        this.resultCallback = resultCallback

                        send(resultHandler, CheckEvent)
                        send(appLifecycleTracker, StopEvent.instance)

                        dispatchInitialEvents()

                        handlerThread.start()
                        // Callbacks arrive on handlerThread rather than the caller's thread, which
                        // is why the handlers below are @Synchronized.
                        displayManager.registerDisplayListener(this, Handler(handlerThread.looper))
                    } else {
                        // Nothing is registered here, yet initStarted stays true, so a retried
                        // Init gets AlreadyInit.
                        resultCallback?.invoke(ScreenShareResult.NoDisplayManager.INSTANCE)
                    }
                } else {
                    resultCallback?.invoke(ScreenShareResult.AlreadyInit.INSTANCE)
                }
            }
            is ActivityStateHolder -> when (event.state) {
                AppLifecycleState.BACKGROUND -> refreshDisplays()
                else -> Unit
            }
            is DisplayPollTick -> {
                notifyDisplayChanges()
            }
            is StatusEvent -> {
                val packetId = event.id
                // Each StatusEvent consumes at most one queued item; with an empty queue the
                // packet id goes unused.
                val data = synchronized(this) { eventQueue.poll() }
                if (data !== null) {
                    pendingPackets.add(packetId)
                    send(eventsManager, PacketEvent(ScreenShareEvent(data, packetId, eventCommonParameters())))
                }
            }
            is KfpResultWrapper -> {
                val kfpResult = event.result
                if (kfpResult is KfpResult.PacketDelivered) {
                    // remove returns false for ids this manager never sent, so unrelated packets
                    // are ignored.
                    if (pendingPackets.remove(kfpResult.packet.header.packetId)) {
                        resultCallback?.invoke(ScreenShareResult.Success.INSTANCE)
                        resultCallback = null
                    }
                } else if (kfpResult is KfpResult.PacketNotDelivered) {
                    val packetId = kfpResult.packet.header.packetId
                    if (pendingPackets.contains(packetId)) {
                        // The id stays pending, so a later PacketDelivered for it can still report
                        // Success.
                        resultCallback?.invoke(ScreenShareResult.ResendAfterNetworkError.INSTANCE)
                    }
                }
            }
            else -> {
                super.handleEvent(event, context)
            }
        }
    }

    override fun performWork() {
        with(config) {
            if (isScreenShareEnabled) {
                if (initNotified.compareAndSet(false, true)) {
                    resultCallback?.invoke(ScreenShareResult.Init.INSTANCE)
                }

                if (preferences.isBadRegion == true) {
                    resultCallback?.invoke(ScreenShareResult.BadRegion.INSTANCE)
                    resultCallback = null
                } else {
                    // checkInterval starts at ZERO, so the first enabled run refreshes unless
                    // screenShareInterval is also zero.
                    if (checkInterval != screenShareInterval) {
                        checkInterval = screenShareInterval
                        refreshDisplays()
                    }
                    // Items still waiting in the queue prompt another PauseEvent to
                    // eventsCounterManager.
                    if (synchronized(this@ScreenShareManager) { eventQueue.isNotEmpty() }) {
                        send(eventsCounterManager, PauseEvent.instance)
                    }
                }
            } else {
                resultCallback?.invoke(ScreenShareResult.DisabledInConfig.INSTANCE)
                resultCallback = null
            }
        }
    }

    @Synchronized
    fun notifyDisplayChanges() {
        // A null displayManager or display array skips the scan and leaves knownDisplayIds
        // unchanged.
        displayManager?.displays?.let { currentValues: Array<Display> ->
            val receivedIds = hashSetOf<Int>()
            currentValues.forEach { display ->
                val id = display.displayId
                receivedIds.add(id)
                // Example: with known {0} and current {0, 2}, one ON_DISPLAY_ADDED is queued, for
                // id 2.
                if (!knownDisplayIds.contains(id)) {
                    enqueue(ScreenShareEventData(currentValues, ScreenShareStatus.ON_DISPLAY_ADDED, id))
                }
            }
            // Whatever is left after removing the current ids is gone
            knownDisplayIds.removeAll(receivedIds)
            // Example: with known {0, 2} and current {0}, the set left over is {2}, which is
            // reported as ON_DISPLAY_REMOVED.
            knownDisplayIds.forEach { id ->
                enqueue(ScreenShareEventData(currentValues, ScreenShareStatus.ON_DISPLAY_REMOVED, id))
            }
            // The set is rebuilt from the current array so that the next comparison starts from
            // this snapshot.
            knownDisplayIds.clear()
            currentValues.forEach { knownDisplayIds.add(it.displayId) }
        }
    }

    @Synchronized
    fun refreshDisplays() {
        if (isReady()) {
            if (config.isScreenShareEnabled && preferences.isBadRegion != true) {
                // Refresh at most once per second
                if (lastUpdateTime == Duration.ZERO || currentTime.currentTime() - lastUpdateTime >= 1.seconds) {
                    // Example: last refresh at 10.2 s and now 11.0 s gives 0.8 s, so nothing runs;
                    // at 11.3 s the refresh goes ahead.
                    lastUpdateTime = currentTime.currentTime()
                    // The first refresh records a baseline and queues one INITIAL_DISPLAYS item
                    // with id 0; later refreshes compare against that baseline.
                    if (initialized) {
                        notifyDisplayChanges()
                    } else {
                        val currentValues = displayManager?.displays
                        knownDisplayIds.clear()
                        currentValues?.forEach { knownDisplayIds.add(it.displayId) }
                        enqueue(ScreenShareEventData(currentValues, ScreenShareStatus.INITIAL_DISPLAYS, 0))

                        // Asks alarmClock for a DisplayPollTick after checkInterval; only the
                        // first refresh sends this request here.
                        send(alarmClock, TimedMessage(checkInterval, DisplayPollTick.DEFAULT))
                        initialized = true
                    }
                }
            }
        }
    }

    /**
     * Alarm event whose arrival runs notifyDisplayChanges; DEFAULT takes one id from
     * AlarmClock.nextId() when the companion is first initialized.
     */
    class DisplayPollTick(id: Int) : AlarmClock.AlarmEvent(id) {
        companion object {
            val DEFAULT = DisplayPollTick(AlarmClock.nextId())
        }
    }

    @Synchronized
    override fun onDisplayAdded(displayId: Int) {
        displayManager?.let {
            // Recording the id here keeps the next scan from reporting the same display as added
            // again.
            knownDisplayIds.add(displayId)
            enqueue(ScreenShareEventData(it.displays, ScreenShareStatus.ON_DISPLAY_ADDED, displayId))
        }
    }

    @Synchronized
    override fun onDisplayRemoved(displayId: Int) {
        displayManager?.let {
            // Dropping the id here keeps the next scan from reporting the same removal again.
            knownDisplayIds.remove(displayId)
            enqueue(ScreenShareEventData(it.displays, ScreenShareStatus.ON_DISPLAY_REMOVED, displayId))
        }
    }

    /**
     * Changes to an existing display's properties produce no event.
     */
    override fun onDisplayChanged(displayId: Int) {}

    @Synchronized
    fun enqueue(data: ScreenShareEventData) {
        eventQueue.add(data)
        // With no session, items accumulate until performWork finds a non-empty queue and sends
        // the PauseEvent.
        if (session !== null) {
            send(eventsCounterManager, PauseEvent.instance)
        }
    }
}
