package com.misavel.prevention

import android.app.ActivityManager
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ProcessListResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends the process list event once and reports progress to the callback registered by the first
 * init request.
 */
internal class ProcessListSender(
        private val activityManager: ActivityManager?,
        private val eventsCounterManager: EventsCounterManager,
        private val eventsManager: EventsManager,
        configManager: ConfigManager,
        private val resultHandler: ResultHandler,
        eventCommonParametersManager: EventCommonParametersManager,
        preferencesManager: PreferencesManager2
): BaseEventSender(configManager, eventCommonParametersManager, preferencesManager) {

    var resultCallback: ((ProcessListResult) -> Unit)? = null

    private val pendingPacketIds: MutableSet<Int> = mutableSetOf()
    private val initialized = AtomicBoolean(false)
    private val initNotified = AtomicBoolean(false)
    private val sent = AtomicBoolean(false)

    override suspend fun handleEvent(message: Event2, context: EventContext) {
        when (message) {
            is BaseEventSender.InitRequest -> {
                val callback = message.callback

                // Only the first init request registers the callback; later ones are answered with
                // AlreadyInit and leave it unchanged.
                if (initialized.compareAndSet(false, true)) {
                    resultCallback = callback
                    send(resultHandler, InitEvent)
                    onInitialized()
                } else callback?.invoke(ProcessListResult.AlreadyInit.INSTANCE)
            }
            is CounterEvent -> {
                val packetId = message.packetId
                // The packet id is recorded before sending so the delivery result can be matched
                // back to this sender.
                pendingPacketIds += packetId

                val event = ProcessListEvent(
                        activityManager,
                        packetId,
                        commonParameters()
                )

                send(eventsManager, EventWrapper(event))
            }
            is KfpResultWrapper -> when (val result = message.result) {
                is KfpResult.PacketDelivered ->
                    if (pendingPacketIds.remove(result.packet.info.id))
                        // remove returns false for unknown or repeated ids, so Success fires only
                        // once per packet we sent.
                        dispatchResult(ProcessListResult.Success.INSTANCE)

                is KfpResult.PacketNotDelivered ->
                    if (pendingPacketIds.contains(result.packet.info.id))
                        // The id is kept pending and the callback is not released, so a later
                        // delivery can still report Success.
                        resultCallback?.invoke(ProcessListResult.ResendAfterNetworkError.INSTANCE)

                else -> {}
            }
            else -> super.handleEvent(message, context)
        }
    }

    public override fun sendProcessList() {
        val config = currentConfig()

        if (!config.processListEventEnabled) {
            dispatchResult(ProcessListResult.DisabledInConfig.INSTANCE)
            return
        }

        // Init is reported at most once, even if sendProcessList is called repeatedly.
        if (initNotified.compareAndSet(false, true))
            resultCallback?.invoke(ProcessListResult.Init.INSTANCE)

        // This check comes after the Init notice, so the caller sees Init before the BadRegion
        // result.
        if (currentSettings().passiveBiometricsEventEnabled == true) {
            dispatchResult(ProcessListResult.BadRegion.INSTANCE)
            return
        }

        // The sent flag stays set after the first call, so later calls get AlreadySent and send no
        // second counter request.
        if (sent.compareAndSet(false, true)) {
            resultCallback?.invoke(ProcessListResult.Sent.INSTANCE)
            send(eventsCounterManager, CounterRequest)
        } else
            dispatchResult(ProcessListResult.AlreadySent.INSTANCE)
    }

    // Delivers a final result and releases the callback afterwards.
    private fun dispatchResult(result: ProcessListResult) {
        resultCallback?.invoke(result)
        resultCallback = null
    }
}
