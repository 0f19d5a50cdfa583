/*
 * Runs a one-time config event and reports its progress through a callback. An Init event stores
 * the callback and starts sending. Flush actions record each packet id and pass the packet data to
 * the events manager. Delivery results for those ids then report success or a resend. The atomic
 * flags make each stage happen only once, and `notifyResult` ends reporting by clearing the
 * callback.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ConfigEventResult
import com.misavel.prevention.mobile_kit.results.KfpResult

internal class ConfigEventProcessor(
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2,
) : BaseCoroutineTask(
    configManager = configManager,
    eventCommonParametersManager = eventCommonParametersManager,
    preferencesManager = preferencesManager,
) {

    /**
     * Only the first Init sets this flag, so only that call keeps its callback; any later Init
     * gets AlreadyInit right away.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Makes sure the Init status is sent at most once, even if `sendEvent` runs again.
     */
    private val initNotified = AtomicBoolean(false)
    private val sent = AtomicBoolean(false)
    /**
     * Holds the packet ids flushed here, so delivery results for any other packet are ignored.
     */
    private val sentPackets = mutableSetOf<Int>()
    private var callback: ((ConfigEventResult) -> Unit)? = null

    override suspend fun handleEvent(event: Event2, eventContext: EventContext) {
        when (event) {
            is ConfigEventProcessor.Init -> {
                val resultCallback = event.resultCallback
                if (initialized.compareAndSet(false, true)) {
                    // The callback must be stored before `sendEvent` runs, or the statuses that
                    // `sendEvent` reports would be lost.
                    callback = resultCallback
                    resultHandler.send(ResultHandlerInit)
                    sendEvent()
                } else {
                    resultCallback?.invoke(ConfigEventResult.AlreadyInit.INSTANCE)
                }
            }
            is EventFlushAction -> {
                val sentPacketId = event.packetId
                sentPackets.add(sentPacketId)
                eventsManager.send(EventWrapper(PacketData(config(), sentPacketId, commonParameters())))
            }
            is KfpResultWrapper -> {
                when (val kfpResult = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // `remove` returns true only while the id is still in the set, so a
                        // repeated delivery reports Success only once.
                        if (sentPackets.remove(kfpResult.packet.meta.packetId)) {
                            notifyResult(ConfigEventResult.Success.INSTANCE)
                        }
                    }
                    is KfpResult.PacketNotDelivered -> {
                        // The callback is kept so that a later delivery can still be reported.
                        if (sentPackets.contains(kfpResult.packet.meta.packetId)) {
                            callback?.invoke(ConfigEventResult.ResendAfterNetworkError.INSTANCE)
                        }
                    }
                }
            }
            else -> return super.handleEvent(event, eventContext)
        }
    }

    private fun notifyResult(result: ConfigEventResult) {
        // Clearing the callback makes this the final result, and any later status goes nowhere.
        callback?.invoke(result); callback = null
    }

    override fun sendEvent() {
        // When the event is disabled, it stops before Init or Sent and never sets the sent flag.
        if (!config().configEventEnabled) {
            notifyResult(ConfigEventResult.DisabledInConfig.INSTANCE); return
        } else if (initNotified.compareAndSet(false, true)) {
            callback?.invoke(ConfigEventResult.Init.INSTANCE)
        }
        if (regionInfo().isBadRegion == true) {
            notifyResult(ConfigEventResult.BadRegion.INSTANCE); return
        }

        // The first call sends Sent and counts the event but keeps the callback so a later Success
        // can still arrive; every later call ends with AlreadySent.
        if (sent.compareAndSet(false, true)) {
            callback?.invoke(ConfigEventResult.Sent.INSTANCE)
            eventsCounterManager.send(CounterEvent)
        } else {
            notifyResult(ConfigEventResult.AlreadySent.INSTANCE)
        }
    }

    internal data class Init(val resultCallback: ((ConfigEventResult) -> Unit)?) : BaseEvent3()
}
