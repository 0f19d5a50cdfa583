/*
 * Collects touch events whose action matches a configurable pattern together with accelerometer
 * samples recorded near each touch, packs them into encoded batches and queues them for delivery,
 * reporting the outcome through a one-shot result callback. Control arrives as messages in
 * handleEvent: an init request starts the feature, config application sizes the buffers, and
 * activity and lifecycle messages attach the touch listener. onTouchEvent starts sensor
 * aggregation and schedules delayed alarm messages that copy nearby sensor samples and build a
 * packet once a batch is full or touches stop. Flush actions then send queued packets to the
 * events manager, and delivery results are matched back by packet id. The touch, sensor and raw
 * sensor lists are shared with publisher callbacks and are guarded by locking on each list, while
 * atomic flags guard one-time steps.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.BiometricsResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.system.InputDetectionFrameLayout
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Subclass of BaseFeature that owns the collection buffers, the pending packet queue and the
 * stored result callback for one collection session.
 */
internal class BiometricsCollector(
    private val rlbeEncoder: RlbeEncoder,
    private val sensorEventPublisher: SensorEventPublisher,
    private val touchEventPublisher: TouchEventPublisher,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val alarmClock: AlarmClock,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager,
) : BaseFeature<BiometricsConfig, PreferencesManager.Preferences>(
    configManager,
    eventCommonParametersManager,
    preferencesManager,
) {

    /**
     * Runs when a config is applied; when the feature is disabled it reports DisabledInConfig and
     * drops the callback so no later result is delivered.
     */
    override fun applyConfig() {
        if (config.enabled) {
            // Init is reported at most once, even if config is applied again.
            if (initSent.compareAndSet(false, true)) {
                resultCallback?.invoke(BiometricsResult.Init.INSTANCE)
            }
            // A bad-region preference stops setup before any buffer or interval is set, and
            // onActivityChanged later unregisters the touch listener for the same reason.
            if (preferences.badRegion == true) {
                resultCallback?.invoke(BiometricsResult.BadRegion.INSTANCE)
                resultCallback = null
                return
            }
            aggregationInterval = config.sensorInterval
            batchTimeoutMs = config.batchTimeout

            if (touchEventRegexSource != config.touchEventRegex) {
                touchEventRegexSource = config.touchEventRegex

                // If the configured pattern fails to compile, a case-insensitive pattern ending in
                // "down" is used instead.
                touchEventRegex = runCatching { Pattern.compile(touchEventRegexSource) }
                    .getOrNull() ?: Pattern.compile("(?i).*?(down)")
            }

            flushDelayMs = config.flushDelay
            resetDelayMs = config.resetDelay

            if (touchBatchSize != config.touchBatchSize) {
                touchBatchSize = config.touchBatchSize
                // The lists are created on the first config; later configs only change their limit
                // under the list's own lock, because publisher callbacks may be adding at the same
                // time.
                if (!::touchEvents.isInitialized) {
                    touchEvents = BoundedEventList(touchBatchSize)
                } else {
                    synchronized(touchEvents) { touchEvents.limit = touchBatchSize }
                }
                // Each sensor buffer holds 200 entries per touch, so a batch size of 5 gives
                // limits of 1000.
                val sensorsSize = touchBatchSize * 200
                if (!::sensorEvents.isInitialized) {
                    sensorEvents = BoundedEventList(sensorsSize)
                } else {
                    synchronized(sensorEvents) { sensorEvents.limit = sensorsSize }
                }
                if (!::rawSensorEvents.isInitialized) {
                    rawSensorEvents = BoundedEventList(sensorsSize)
                } else {
                    synchronized(rawSensorEvents) { rawSensorEvents.limit = sensorsSize }
                }
            }

            // The lifecycle subscription is sent only once across repeated configs.
            if (lifecycleSubscribed.compareAndSet(false, true)) {
                sendTo(appLifecycleTracker, LifecycleSubscribe)
            }
            // Replays an activity change that arrived before the feature was ready, using the most
            // recently stored activity.
            if (touchListenerPending.compareAndSet(true, false)) {
                onActivityChanged(pendingActivity)
            }
        } else {
            resultCallback?.invoke(BiometricsResult.DisabledInConfig.INSTANCE)
            resultCallback = null
        }
    }

    /**
     * Send ids of packets handed to the events manager, used to match delivery results to this
     * collector.
     */
    private val pendingPacketIds: MutableSet<Int> = mutableSetOf()
    /**
     * FIFO of built packets waiting for an EventFlushAction to send them.
     */
    private val pendingBatches = LinkedList<BiometricsPacket>()

    private var resultCallback: ((BiometricsResult) -> Unit)? = null

    private var touchBatchSize = 0
    private val aggregatingSensors = AtomicBoolean(false)
    private val initStarted = AtomicBoolean(false)
    private val initSent = AtomicBoolean(false)
    private val lifecycleSubscribed = AtomicBoolean(false)
    private val touchListenerPending = AtomicBoolean(false)
    private lateinit var touchEvents: BoundedEventList<TouchEvent>
    private lateinit var sensorEvents: BoundedEventList<SensorEvent>
    private lateinit var rawSensorEvents: BoundedEventList<SensorEvent>

    private var aggregationInterval = 0
    private var batchTimeoutMs: Duration = Duration.ZERO
    private var touchEventRegexSource = ""
    private lateinit var touchEventRegex: Pattern
    private var flushDelayMs: Duration = Duration.ZERO
    private var resetDelayMs: Duration = Duration.ZERO
    private var pendingActivity: ActivityWrapper? = null

    /**
     * Dispatches every message the feature handles; types not listed fall through to BaseFeature.
     */
    override suspend fun handleEvent(message: Event2, context: EventContext) {
        when (message) {
            is BaseFeature.InitRequest -> {
                val collectorReaction = message.callback
                // Only the first init request stores the callback and starts the feature; later
                // callers get AlreadyInit on their own callback.
                if (initStarted.compareAndSet(false, true)) {
                    resultCallback = collectorReaction
                    sendTo(resultHandler, InitEvent)
                    sendTo(appLifecycleTracker, AppLifecycleObserve)
                    startFeature()
                } else {
                    collectorReaction?.invoke(BiometricsResult.AlreadyInit.INSTANCE)
                }
            }

            is ActivitySetMessage -> {
                pendingActivity = message.activityWrapper
                registerTouchListener()
            }

            is ActivityStateHolder -> {
                val state = message.state
                val activityWrapper = message.activityWrapper
                // Both the foreground state and a resumed activity count as visible and refresh
                // the touch detection view.
                val isForeground = state == AppLifecycleState.FOREGROUND || state == AppLifecycleState.ACTIVITY_RESUMED
                if (isForeground) {
                    pendingActivity = activityWrapper
                    onActivityChanged(activityWrapper)
                }
            }

            is EventFlushAction -> {
                val sendId = message.sendId
                // Each flush action sends at most one packet, the oldest, and does nothing when
                // the queue is empty.
                pendingBatches.poll()?.let { packet ->
                    pendingPacketIds.add(sendId)
                    sendTo(
                        eventsManager,
                        EventWrapper(PacketRequest(packet, sendId, eventParams())),
                    )
                }
            }

            is KfpResultWrapper -> {
                val biometricsResult = message.result
                when (biometricsResult) {
                    is KfpResult.PacketDelivered ->
                        if (pendingPacketIds.remove(biometricsResult.packet.meta.id)) {
                            resultCallback?.invoke(BiometricsResult.Success.INSTANCE)
                            resultCallback = null
                        }

                    is KfpResult.PacketNotDelivered ->
                        if (pendingPacketIds.contains(biometricsResult.packet.meta.id)) {
                            resultCallback?.invoke(BiometricsResult.ResendAfterNetworkError.INSTANCE)
                        }

                    else -> {}
                }
            }

            is CollectSensorEventsMessage -> {
                val touchEvent = message.event

                // Keeps the raw sensor events recorded close to the touch
                synchronized(rawSensorEvents) { rawSensorEvents.toList() }.filter {
                    abs(touchEvent.eventTime - it.eventTime) <= TOUCH_EVENT_TO_SENSOR_DRIFT_MS
                }.forEach {
                    synchronized(sensorEvents) { sensorEvents.add(it) }
                }

                // A full touch batch is turned into a packet and both lists are emptied for the
                // next batch.
                if (touchEvents.size == touchBatchSize) {
                    buildSensorBatch()
                    sensorEvents.clear()
                    synchronized(touchEvents) { touchEvents.clear() }
                }
            }

            is FlushEventsMessage -> {
                // Fired when touches stop; a partial batch is still packed, and the listener is
                // paused until batchTimeoutMs has passed.
                if (touchEvents.size > 0) {
                    buildSensorBatch()
                    sensorEvents.clear()
                    synchronized(touchEvents) { touchEvents.clear() }
                    unregisterTouchListener()
                    sendTo(alarmClock, MessageEvent(batchTimeoutMs, RegisterTouchMessage))
                }

                // Raw samples are dropped on every flush, so the next batch starts without old
                // readings.
                synchronized(rawSensorEvents) { rawSensorEvents.clear() }
            }

            is RegisterTouchMessage -> {
                registerTouchListener()
            }

            is StopSensorsMessage -> {
                // Stops sensor aggregation at most once, then schedules the flush after
                // resetDelayMs.
                if (aggregatingSensors.get()) {
                    sensorEventPublisher.stopAggregating()
                    aggregatingSensors.set(false)
                }
                sendTo(alarmClock, MessageEvent(resetDelayMs, FlushEventsMessage))
            }

            else -> super.handleEvent(message, context)
        }
    }

    private fun registerTouchListener() {
        touchEventPublisher.subscribeSync(::onTouchEvent)
        onActivityChanged(pendingActivity)
    }

    private fun unregisterTouchListener() {
        touchEventPublisher.unsubscribeSync(::onTouchEvent)
    }

    /**
     * If the feature is not ready yet, the change is flagged and replayed by applyConfig.
     */
    private fun onActivityChanged(activityWrapper: ActivityWrapper?) {
        if (!isReady()) {
            touchListenerPending.set(true)
            return
        }
        if (config.enabled && preferences.badRegion != true) {
            InputDetectionFrameLayout.update(activityWrapper?.activity(), touchEventPublisher)
        } else {
            unregisterTouchListener()
        }
    }

    /**
     * Handles one touch from the publisher; null events and actions that do not match the pattern
     * are ignored.
     */
    private fun onTouchEvent(v: TouchEvent?) {
        v ?: return
        if (touchEventRegex.matcher(v.action.value).matches()) {
            sendTo(alarmClock, MessageCopy(FlushEventsMessage))
            // The first matching touch only starts sensor aggregation and is not recorded; later
            // matching touches are recorded while sensors run.
            if (!aggregatingSensors.get()) {
                if (!aggregatingSensors.get()) {
                    sensorEventPublisher.startAggregating(aggregationInterval) {
                        synchronized(rawSensorEvents) { rawSensorEvents.add(it) }
                    }
                    aggregatingSensors.set(true)
                }
            } else {
                synchronized(touchEvents) { touchEvents.add(v) }
                // Collection waits 100 ms so samples recorded just after the touch have reached
                // the raw buffer.
                sendTo(
                    alarmClock,
                    MessageEvent(
                        SENSOR_COLLECTION_DELAY_MS.toDuration(DurationUnit.MILLISECONDS),
                        CollectSensorEventsMessage(v),
                    ),
                )
            }

            // A full batch pauses touch listening until batchTimeoutMs has passed, limiting how
            // often batches are built.
            if (touchEvents.size == touchBatchSize) {
                unregisterTouchListener()
                sendTo(alarmClock, MessageEvent(batchTimeoutMs, RegisterTouchMessage))
            }
            // Each matching touch schedules a sensor stop after flushDelayMs.
            sendTo(alarmClock, MessageEvent(flushDelayMs, StopSensorsMessage))
        }
    }

    /**
     * Turns the current touch and sensor lists into one encoded packet and appends it to
     * pendingBatches.
     */
    private fun buildSensorBatch() {
        val eventList = sensorEvents.toList()
        // Earliest sensor timestamp, never later than the current time
        var firstEventTimestamp = eventParams().clock.now().inWholeMilliseconds
        for (event in eventList) {
            if (firstEventTimestamp > event.timestamp) {
                firstEventTimestamp = event.timestamp
            }
        }
        val freq = aggregationInterval
        val sensorEventsMap = sensorEvents.toList()
        val touchEventsMap = synchronized(touchEvents) { touchEvents.toList() }
        val sensorEventList = sensorEvents.toList()

        val t1 = ArrayList<Int>()
        val t2 = ArrayList<Int>()
        val accelerometerX = ArrayList<Short>()
        val accelerometerY = ArrayList<Short>()
        val accelerometerZ = ArrayList<Short>()

        // Offset between the two clocks of the first sample; for timestamp 1000 and eventTime 400
        // it is 600, so every t2 value is aligned to the timestamp clock.
        var deltaTs = (sensorEventList.firstOrNull()?.timestamp ?: 0L) - (sensorEventList.firstOrNull()?.eventTime ?: 0L)

        sensorEventList.forEach {
            try {
                // t1 and t2 are offsets from the earliest timestamp in milliseconds, narrowed to
                // Int.
                t1.add((it.timestamp - firstEventTimestamp).toInt())
                t2.add((it.eventTime - firstEventTimestamp + deltaTs).toInt())

                // Each axis value is divided by the fixed step and rounded to a Short, so for
                // example 0.03 becomes about 9.83 and is stored as 10.
                accelerometerX.add((it.x / SENSOR_VALUE_STEP).roundToInt().toShort())
                accelerometerY.add((it.y / SENSOR_VALUE_STEP).roundToInt().toShort())
                accelerometerZ.add((it.z / SENSOR_VALUE_STEP).roundToInt().toShort())
            } catch (_: Throwable) {
            }
        }

        // Each of the five columns is encoded separately by rlbeEncoder.
        val finalData = EncodedSensorData(
            rlbeEncoder.encode(accelerometerX),
            rlbeEncoder.encode(accelerometerY),
            rlbeEncoder.encode(accelerometerZ),
            rlbeEncoder.encode(t1),
            rlbeEncoder.encode(t2),
        )

        with(
            BiometricsPacket(
                freq,
                sensorEventsMap,
                touchEventsMap,
                finalData,
                firstEventTimestamp,
            ),
        ) {
            // The counter manager is notified for each queued packet.
            if (pendingBatches.add(this)) {
                sendTo(eventsCounterManager, CounterEvent)
            }
        }
    }

    /**
     * Each alarm message type has its own id from AlarmClock.nextId().
     */
    data class CollectSensorEventsMessage(val event: TouchEvent) : AlarmClock.AlarmEvent(collectSensorEventsId)

    /**
     * Scheduled when touches stop and by the delayed stop message; it packs any partial batch.
     */
    object FlushEventsMessage : AlarmClock.AlarmEvent(flushEventsId)
    /**
     * Re-attaches the touch listener after a batch timeout.
     */
    object RegisterTouchMessage : AlarmClock.AlarmEvent(registerTouchId)
    /**
     * Scheduled after flushDelayMs to stop sensor aggregation.
     */
    object StopSensorsMessage : AlarmClock.AlarmEvent(stopSensorsId)

    companion object {
        private const val SENSOR_VALUE_STEP = 0.0030517578125
        private const val SENSOR_COLLECTION_DELAY_MS = 100
        private const val TOUCH_EVENT_TO_SENSOR_DRIFT_MS = 100L

        /**
         * The ids are taken once when the companion is initialized, in this order, and are shared
         * by every instance.
         */
        val collectSensorEventsId = AlarmClock.nextId()
        val flushEventsId = AlarmClock.nextId()
        val registerTouchId = AlarmClock.nextId()
        val stopSensorsId = AlarmClock.nextId()
    }
}
