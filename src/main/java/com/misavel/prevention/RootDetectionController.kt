/*
 * Runs a one-shot flow that sends root detection data and reports each stage through one
 * caller-supplied callback. Init stores the callback, sends InitRequest and starts the base
 * processor's initial events, and performWork then decides between disabled, bad region, sent and
 * already sent. A SendResultEvent records its packet id and asks the provider for fresh root
 * detection data for each packet. Delivery results that arrive wrapped in KfpResultWrapper finish
 * the flow with Success or signal a resend.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.DeviceRootDetectionResult
import com.misavel.prevention.mobile_kit.results.KfpResult

class RootDetectionController(
    private val rootDetectionProvider: Provider2,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2,
) : BaseEventProcessor(
    configManager,
    eventCommonParametersManager,
    preferencesManager
) {

    /**
     * Set by the first Init only and cleared by notifyResult once a final outcome is delivered.
     */
    private var resultCallback: ((DeviceRootDetectionResult) -> Unit)? = null

    // Ids of packets that were sent and are still waiting for delivery
    private val sentPackets = mutableSetOf<Int>()

    /**
     * initialized guards Init, initSent lets the Init result fire once, and sentFlag lets only the
     * first enabled performWork report Sent; none of them is ever reset.
     */
    private val initialized = AtomicBoolean()
    private val initSent = AtomicBoolean()
    private val sentFlag = AtomicBoolean()

    override suspend fun handleEvent(event: Event2, context: EventContext) {

        when (event) {
            is Init ->
                if (initialized.compareAndSet(false, true)) {
                    resultCallback = event.resultCallback
                    resultHandler(InitRequest)
                    dispatchInitialEvents()
                } else {
                    // A second Init does not replace the stored callback; only its own callback
                    // hears AlreadyInit.
                    event.resultCallback?.invoke(DeviceRootDetectionResult.AlreadyInit.INSTANCE)
                }

            is SendResultEvent -> {
                sentPackets.add(event.packetId)
                val packet = PacketEvent(
                    RootDetectionEvent(
                        rootDetectionProvider.getRootDetectionData(),
                        event.packetId,
                        getCommonParameters()
                    )
                )
                eventsManager(packet)
            }

            is KfpResultWrapper -> when (val result = event.result) {
                is KfpResult.PacketDelivered -> {
                    // Only an id still in the set yields Success, and removing it means a
                    // duplicate delivery report is ignored.
                    if (sentPackets.remove(result.packet.metadata.id)) {
                        notifyResult(DeviceRootDetectionResult.Success.INSTANCE)
                    }
                }

                is KfpResult.PacketNotDelivered -> {
                    val packetId = result.packet.metadata.id
                    if (sentPackets.contains(packetId)) {
                        // The packet stays pending and the callback is kept, so a later delivery
                        // can still end the flow.
                        resultCallback?.invoke(DeviceRootDetectionResult.ResendAfterNetworkError.INSTANCE)
                    }
                }

                else -> {}
            }

            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        // When this config flag is off, the flow ends at once with DisabledInConfig and the
        // callback is cleared.
        if (config.deviceRootDetectionEventEnabled) {
            if (initSent.compareAndSet(false, true)) {
                resultCallback?.invoke(DeviceRootDetectionResult.Init.INSTANCE)
            }
            // Only an explicit true blocks sending; a null badRegion lets the flow continue.
            if (preferences.badRegion == true) {
                notifyResult(DeviceRootDetectionResult.BadRegion.INSTANCE)
            } else if (sentFlag.compareAndSet(false, true)) {
                resultCallback?.invoke(DeviceRootDetectionResult.Sent.INSTANCE)
                eventsCounterManager(SentEvent)
            } else {
                notifyResult(DeviceRootDetectionResult.AlreadySent.INSTANCE)
            }
        } else {
            notifyResult(DeviceRootDetectionResult.DisabledInConfig.INSTANCE)
        }
    }

    data class Init(val resultCallback: ((DeviceRootDetectionResult) -> Unit)?) : Event2()

    private companion object {
        /**
         * Clearing the callback after invoking it makes each outcome sent here terminal for the
         * caller.
         */
        fun RootDetectionController.notifyResult(result: DeviceRootDetectionResult) {
            resultCallback?.invoke(result)
            resultCallback = null
        }
    }
}
