package com.misavel.prevention

import android.os.Build
import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ConnectionsEventResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Collects active TCP/UDP connections from the netstat command, sends them as a connections event
 * and reports progress through the callback given at Init. Only runs below Android Q.
 */
internal class ConnectionsHandler(
    private val currentTime: CurrentTimeProvider,
    private val netstatInfoProvider: NetstatCommandRunner,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val preferencesManager: StateHandler,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager
) : CoroutineDispatchBase(
    configManager,
    eventCommonParametersManager,
    preferencesManager
) {
    /**
     * Packet ids sent by this handler that have not yet been confirmed delivered. Delivery results
     * for other ids are ignored.
     */
    private val pendingPackets = LinkedHashSet<Int>()
    private val initialized = AtomicBoolean(false)
    private val initSent = AtomicBoolean(false)
    private val sent = AtomicBoolean(false)
    /**
     * Set once on the first Init. notifyResult clears it, so only the first final result reaches
     * the caller.
     */
    private var callback: ((ConnectionsEventResult) -> Unit)? = null

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is CoroutineDispatchBase.Init -> {
                // On Android Q and later the caller gets NotSupported and the handler stays
                // uninitialized, so a later Init reports NotSupported again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    event.resultCallback?.invoke(ConnectionsEventResult.NotSupported.INSTANCE)
                } else if (initialized.compareAndSet(false, true)) {
                    callback = event.resultCallback
                    sendEvent(appLifecycleTracker, StopEvent.instance)
                    sendEvent(resultHandler, InitRequest)
                    dispatchInitialEvents()
                } else {
                    event.resultCallback?.invoke(ConnectionsEventResult.AlreadyInit.INSTANCE)
                }
            }
            is ActivityStateHolder -> {
                when (event.state) {
                    AppLifecycleState.BACKGROUND -> {
                        // Each move to background allows one more send, so trySend reports Sent
                        // again instead of AlreadySent.
                        sent.value = false
                        trySend()
                    }
                    else -> {}
                }
            }
            is StatusEvent -> {
                val packetId = event.status
                pendingPackets.add(packetId)
                // Runs synchronously inside the handler. A non-success status produces an event
                // with an empty connection list rather than no event.
                val result = netstatInfoProvider.executor.execute(netstatInfoProvider.netstatArguments)
                val connectionLines =
                    when (result.status) {
                        CommandStatus.SUCCESS ->
                            result.output.split("\n").mapNotNull {
                                // Columns are split on runs of whitespace. Index 3 is the local
                                // address, 4 the foreign address and 5 the optional state. A
                                // TCP/UDP line with fewer than five columns throws here.
                                val values = it.split("\\s+".toRegex())
                                val type = values[0].uppercase()
                                if (type.contains("TCP") || type.contains("UDP")) {
                                    val local = values[3]
                                    val other = values[4]
                                    // Only a line with exactly six columns gets a state. UDP lines
                                    // without one get an empty state.
                                    val state = if (values.size == 6) {
                                        values[5]
                                    } else {
                                        ""
                                    }
                                    return@mapNotNull ConnectionInfo(type, local, other, state)
                                }
                                return@mapNotNull null
                            }.takeIf { it.isNotEmpty() }?.let { list ->
                                // Keep only the first of connections with the same addresses, state and type
                                val uniqueList = mutableListOf<ConnectionInfo>()
                                // Quadratic scan that keeps input order. For example, two
                                // identical TCP lines to the same peer give one entry.
                                loop@ for (it in list) {
                                    for (unit in uniqueList) {
                                        if ((unit.foreignAddress == it.foreignAddress &&
                                                unit.localAddress == it.localAddress &&
                                                unit.state == it.state &&
                                                unit.type == it.type) ||
                                            unit == it
                                        ) {
                                            continue@loop
                                        }
                                    }

                                    uniqueList.add(it)
                                }

                                return@let uniqueList
                            } ?: emptyList()
                        else -> {
                            netstatInfoProvider.logWarning("Command result: ${result.status.name}")
                            emptyList()
                        }
                    }

                val eventParams = ConnectionsEvent(
                    connections = connectionLines,
                    packetId = packetId,
                    commonParameters = commonParameters
                )
                val updatePacketIdEvent = PacketEvent(eventParams)
                sendEvent(eventsManager, updatePacketIdEvent)

                // Records the send time, which trySend compares against minTimeBetweenEvents.
                val newValues = TimestampEvent(currentTime.currentTime().inWholeMilliseconds)
                sendEvent(preferencesManager, newValues)
            }
            is KfpResultWrapper -> {
                when (val kfpResult = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // remove both confirms and consumes the id, so a repeated delivery notice
                        // does not report Success twice.
                        if (pendingPackets.remove(kfpResult.packet.metadata.packetId)) {
                            notifyResult(ConnectionsEventResult.Success.INSTANCE)
                        }
                    }
                    is KfpResult.PacketNotDelivered -> {
                        // contains rather than remove: the id stays pending, so a later successful
                        // resend can still report Success. The callback is invoked directly and
                        // not cleared.
                        if (pendingPackets.contains(kfpResult.packet.metadata.packetId)) {
                            callback?.invoke(ConnectionsEventResult.ResendAfterNetworkError.INSTANCE)
                        }
                    }
                    else ->
                        Unit
                }
            }
            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        trySend()
    }

    private fun trySend() {
        if (!isReady) {
            return
        }
        // Throttle. If less than minTimeBetweenEvents has passed since the last stored timestamp,
        // the caller gets NoTime and the callback is cleared.
        if (currentTime.currentTime() - this.preferences.connectionsEventTimestamp.toDuration(DurationUnit.MILLISECONDS) < config.minTimeBetweenEvents) {
            notifyResult(ConnectionsEventResult.NoTime.INSTANCE)
            return
        }
        // When this flag is true, sending continues; when it is false, the caller gets
        // DisabledInConfig.
        if (config.connectionsEventDisabled) {
            // Init is reported at most once per handler instance, and the callback is not cleared
            // afterwards.
            if (initSent.compareAndSet(false, true)) {
                callback?.invoke(ConnectionsEventResult.Init.INSTANCE)
            }
            if (preferences.badRegion == true) {
                notifyResult(ConnectionsEventResult.BadRegion.INSTANCE)
                return
            }
            // Only the first send after init or after going to background is reported as Sent and
            // counted.
            if (sent.compareAndSet(false, true)) {
                notifyResult(ConnectionsEventResult.Sent.INSTANCE)
                sendEvent(eventsCounterManager, SentEvent)
            } else {
                notifyResult(ConnectionsEventResult.AlreadySent.INSTANCE)
            }
        } else {
            notifyResult(ConnectionsEventResult.DisabledInConfig.INSTANCE)
        }
    }

    /**
     * Delivers at most one result. The callback is dropped afterwards, so later calls do nothing.
     */
    private fun notifyResult(result: ConnectionsEventResult) {
        callback?.apply {
            invoke(result)
        }
        callback = null
    }
}
