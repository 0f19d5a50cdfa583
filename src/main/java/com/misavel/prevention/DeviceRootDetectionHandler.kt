/*
 * Runs as a coroutine task that reports progress to one stored callback. An InitEvent stores the
 * callback once, and each EventFlushAction sends a packet and records its ID. Delivery results are
 * matched against those IDs to report Success or a resend, and sendImsi reports Init, BadRegion,
 * Sent, AlreadySent or DisabledInConfig. Final results go through notifyResult, which clears the
 * callback, so later results reach nobody until a new callback is set.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ImsiForDeviceResult
import com.misavel.prevention.mobile_kit.results.KfpResult

internal class DeviceRootDetectionHandler(
    private val deviceDataInfo: CoreDependencies,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2
) : BaseCoroutineTask(
    configManager,
    eventCommonParametersManager,
    preferencesManager
) {
    data class InitEvent(val resultCallback: ((ImsiForDeviceResult) -> Unit)?) : TaskEvent() {
        override fun toString(): String = "Init(resultCallback=$resultCallback)"
    }

    var resultCallback: ((ImsiForDeviceResult) -> Unit)? = null

    /**
     * IDs of packets this handler sent whose delivery is not yet confirmed, kept in insertion
     * order.
     */
    private val sentPacketIds = LinkedHashSet<Int>()
    /**
     * Each flag changes from false to true at most once, so init, the Init notice and the counter
     * event happen only on the first call.
     */
    private val initRequested = AtomicBoolean()
    private val initNotified = AtomicBoolean()
    private val sentFlag = AtomicBoolean()

    companion object {
        // Invokes the callback and then drops it, so each stored callback sees at most one final
        // result.
        fun notifyResult(handler: DeviceRootDetectionHandler, result: ImsiForDeviceResult) {
            handler.resultCallback?.invoke(result)
            handler.resultCallback = null
        }
    }

    override suspend fun handleEvent(event: Event2, context: EventContext): Unit =
        if (event is InitEvent) {
            event.resultCallback.let {
                if (IdUtils.isInternal)
                    it
                else
                    it
            }.let { callback ->
                if (initRequested.compareAndSet(false, true)) {
                    resultCallback = callback
                    sendEvent(resultHandler, InitResultHandler)
                    onInitRequested()
                } else {
                    callback?.invoke(ImsiForDeviceResult.AlreadyInit)
                }
            }
        } else if (event is EventFlushAction) {
            event.packetId.let {
                sentPacketIds.add(it)
                sendEvent(eventsManager, EventWrapper(KfpPacket(deviceDataInfo, it, commonParameters())))
            }
        } else if (event is KfpResultWrapper) {
            event.result.let { result ->
                when (result) {
                    is KfpResult.PacketDelivered -> {
                        // remove returns true only for an ID that is still pending, so a duplicate
                        // or foreign delivery reports nothing.
                        if (sentPacketIds.remove(result.packet.header.id))
                            notifyResult(this, ImsiForDeviceResult.Success)
                    }
                    is KfpResult.PacketNotDelivered -> {
                        // The ID stays pending, so a later successful delivery of the same packet
                        // still reports Success.
                        if (sentPacketIds.contains(result.packet.header.id)) {
                            resultCallback?.invoke(ImsiForDeviceResult.ResendAfterNetworkError)
                        }
                    }
                    else -> {}
                }
            }
        } else {
            super.handleEvent(event, context)
        }

    override fun sendImsi() {
        if (config().imsiForDeviceEnabled) {
            if (initNotified.compareAndSet(false, true)) {
                resultCallback?.invoke(ImsiForDeviceResult.Init)
            }

            // A null flag counts as not a bad region.
            if (preferences().isBadRegion == true) {
                notifyResult(this, ImsiForDeviceResult.BadRegion)
            } else {
                if (sentFlag.compareAndSet(false, true)) {
                    resultCallback?.invoke(ImsiForDeviceResult.Sent)
                    sendEvent(eventsCounterManager, CounterEvent)
                } else {
                    notifyResult(this, ImsiForDeviceResult.AlreadySent)

                }
            }
        } else {
            notifyResult(this, ImsiForDeviceResult.DisabledInConfig)
        }
    }
}
