/*
 * Runs a one-shot flow that sends Android property data and reports each stage through one
 * caller-supplied callback. Init stores the callback, sends InitRequest and starts the base
 * processor's initial events, and performWork then checks config, region and a sent flag. A
 * SendResultEvent records its packet id and passes a packet built from the properties info to the
 * events manager. Delivery results that arrive wrapped in KfpResultWrapper either end the flow
 * with Success or signal a resend.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.AndroidPropertiesResult
import com.misavel.prevention.mobile_kit.results.KfpResult

class AndroidPropertiesController(
    private val androidPropertiesInfo: AndroidPropertiesInfo,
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
     * Set by the first Init only and cleared by notifyResult after a final outcome, so any result
     * reported after that reaches no one.
     */
    private var resultCallback: ((AndroidPropertiesResult) -> Unit)? = null

    // Ids of packets that were sent and are still waiting for delivery
    private val sentPackets = mutableSetOf<Int>()

    /**
     * Each flag flips from false to true once and is never reset, so the stage it guards runs at
     * most once per instance.
     */
    private val initialized = AtomicBoolean()
    private val initSent = AtomicBoolean()
    private val sentFlag = AtomicBoolean()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Init -> if (initialized.compareAndSet(false, true)) {
                resultCallback = event.resultCallback
                resultHandler(InitRequest)
                dispatchInitialEvents()
            } else {
                // A repeated Init keeps the first callback and answers only the newcomer's
                // callback with AlreadyInit.
                event.resultCallback?.invoke(AndroidPropertiesResult.AlreadyInit.INSTANCE)
            }

            is SendResultEvent -> {
                sentPackets.add(event.packetId)
                eventsManager(
                    PacketEvent(
                        AndroidPropertiesEvent(
                            androidPropertiesInfo,
                            event.packetId,
                            getCommonParameters()
                        )
                    )
                )
            }

            is KfpResultWrapper -> when (val result = event.result) {
                is KfpResult.PacketDelivered -> {
                    // remove returns false for ids that were never sent or were already confirmed,
                    // so Success fires once and unrelated packets are ignored.
                    if (sentPackets.remove(result.packet.metadata.id)) {
                        notifyResult(AndroidPropertiesResult.Success.INSTANCE)
                    }
                }

                is KfpResult.PacketNotDelivered -> {
                    val packetId = result.packet.metadata.id
                    if (sentPackets.contains(packetId)) {
                        // The id stays tracked and the callback is kept, so a later successful
                        // delivery of the same packet can still finish with Success.
                        resultCallback?.invoke(AndroidPropertiesResult.ResendAfterNetworkError.INSTANCE)
                    }
                }

                else -> {}
            }

            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        // The flow is disabled only when both the settings flag and the properties flag are off;
        // either one alone keeps it running.
        if (!config.androidSettingsEventEnabled && !config.androidPropertiesEventEnabled) {
            notifyResult(AndroidPropertiesResult.DisabledInConfig.INSTANCE)
        } else {
            if (initSent.compareAndSet(false, true)) {
                resultCallback?.invoke(AndroidPropertiesResult.Init.INSTANCE)
            }
            // badRegion is nullable, and only an explicit true stops the flow; null is treated
            // like false.
            if (preferences.badRegion == true) {
                notifyResult(AndroidPropertiesResult.BadRegion.INSTANCE)
            } else if (sentFlag.compareAndSet(false, true)) {
                resultCallback?.invoke(AndroidPropertiesResult.Sent.INSTANCE)
                eventsCounterManager(SentEvent)
            } else {
                notifyResult(AndroidPropertiesResult.AlreadySent.INSTANCE)
            }
        }
    }

    data class Init(val resultCallback: ((AndroidPropertiesResult) -> Unit)?) : Event2()

    private companion object {
        /**
         * Invoking and then nulling the callback makes every outcome sent here the last one the
         * caller receives.
         */
        fun AndroidPropertiesController.notifyResult(result: AndroidPropertiesResult) {
            resultCallback?.invoke(result)
            resultCallback = null
        }
    }
}
