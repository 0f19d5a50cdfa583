/*
 * Coordinates one device-data submission and reports its progress through a callback the caller
 * supplies. An Init event stores the callback and starts the collector. performWork then checks
 * config, region and whether data was already sent, and the first time through it asks the counter
 * manager to resume. StatusEvent messages send the device data event for a packet id, and
 * KfpResultWrapper messages turn delivery outcomes for those ids into callback results.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.DeviceDataResult
import com.misavel.prevention.mobile_kit.results.KfpResult

public class DeviceDataFeature(
    private val deviceDataInfo: DeviceDataInfo,
    private val eventsCounterManager: TimerProcessor,
    private val eventsManager: RetryProcessor,
    configManager: ActionHandler,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: ConfigSessionProcessor,
    preferencesManager: StateHandler
) : BaseCollector(
    eventCommonParametersManager = eventCommonParametersManager,
    configManager = configManager,
    preferencesManager = preferencesManager
) {
    /**
     * Packet ids that were sent but not yet confirmed; a delivery result for any other id is
     * ignored.
     */
    private val pendingPacketIds = mutableSetOf<Int>()
    private var resultCallback: ((DeviceDataResult) -> Unit)? = null
    /**
     * These atomic flags make each one-time step (start, Init report, send) run once, however
     * often it is triggered.
     */
    private val initStarted = AtomicBoolean()
    private val initSent = AtomicBoolean()
    private val sent = AtomicBoolean()

    public data class Init(
        val resultCallback: ((DeviceDataResult) -> Unit)?
    ) : com.misavel.prevention.Event2()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Init -> {
                val resultCallback = event.resultCallback
                val testInitialization = IdUtils.isInternalIdEnabled
                // Only the first Init keeps its callback and starts the collector. Later ones get
                // AlreadyInit on their own callback and leave the stored one untouched.
                if (initStarted.compareAndSet(false, true)) {
                    this.resultCallback = resultCallback
                    sendEvent(resultHandler, InitRequest)
                    dispatchInitialEvents()
                } else {
                    resultCallback?.invoke(DeviceDataResult.AlreadyInit.INSTANCE)
                }
            }
            is StatusEvent -> {
                val status = event.status
                pendingPacketIds.add(status)
                sendEvent(
                    eventsManager,
                    WrappedEvent(AndroidDeviceDataEventBuilder(deviceDataInfo, status, commonParameters))
                )
            }
            is KfpResultWrapper -> {
                val result = event.result
                if (result is KfpResult.PacketDelivered) {
                    // remove returns true only if the id was pending, so a duplicate delivery
                    // report cannot fire Success twice. Success is final and clears the callback.
                    if (pendingPacketIds.remove(result.packet.f.a)) {
                        notifyResult(DeviceDataResult.Success.INSTANCE)
                    }
                } else if (result is KfpResult.PacketNotDelivered) {
                    // The id stays pending here, so a later successful delivery for it can still
                    // report Success.
                    if (pendingPacketIds.contains(result.packet.f.a)) {
                        resultCallback?.invoke(DeviceDataResult.ResendAfterNetworkError.INSTANCE)
                    }
                }
            }
            else -> {
                super.handleEvent(event, context)
            }
        }
    }

    override fun performWork() {
        // Checked before Init is reported, so a disabled config ends the callback without Init
        // ever being sent.
        if (config.androidDeviceEventDisabled) {
            notifyResult(DeviceDataResult.DisabledInConfig.INSTANCE)
            return
        }

        if (initSent.compareAndSet(false, true)) {
            resultCallback?.invoke(DeviceDataResult.Init.INSTANCE)
        }

        // BadRegion is final, but Init has already been reported just above.
        if (preferences?.isBadRegion == true) {
            notifyResult(DeviceDataResult.BadRegion.INSTANCE)
            return
        }

        if (sent.compareAndSet(false, true)) {
            // Sent is not final, so the callback is kept for the delivery outcome.
            resultCallback?.invoke(DeviceDataResult.Sent.INSTANCE)
            sendEvent(eventsCounterManager, ResumeEvent.instance)
        } else {
            notifyResult(DeviceDataResult.AlreadySent.INSTANCE)
        }

    }

    /**
     * Delivers a final result and then drops the callback, so any later outcome reaches no one.
     */
    private fun notifyResult(result: DeviceDataResult) {
        resultCallback?.invoke(result)
        resultCallback = null
    }
}
