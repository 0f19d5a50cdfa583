package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ApplicationInfoResult
import com.misavel.prevention.mobile_kit.results.KfpResult

/**
 * Sends a hash-based application key once per init and reports progress through the Init callback.
 * Its flow matches the connections handler, but without throttling or a platform check.
 */
internal class ApplicationInfoHandler(
    private val hashCalculator: HashCalculator,
    private val appInfo: SessionInfo,
    private val eventsCounterManager: EventsCounterManager,
    private val eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: StateHandler
) : BaseEventProcessor(configManager, eventCommonParametersManager, preferencesManager) {
    /**
     * Ids of packets sent and not yet confirmed. Only these trigger callbacks.
     */
    private val pendingPackets = LinkedHashSet<Int>()
    private val initialized = AtomicBoolean(false)
    private val initSent = AtomicBoolean(false)
    private val sent = AtomicBoolean(false)
    private var callback: ((ApplicationInfoResult) -> Unit)? = null

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is Init -> {
                // Only the first Init is accepted. Later ones get AlreadyInit.
                if (initialized.compareAndSet(false, true)) {
                    callback = event.resultCallback
                    sendEvent(resultHandler, InitRequest)
                    dispatchInitialEvents()
                } else {
                    event.resultCallback?.invoke(ApplicationInfoResult.AlreadyInit.INSTANCE)
                }
            }
            is StatusEvent -> {
                val packetId = event.status
                pendingPackets.add(packetId)
                // A null hash result gives an empty application key, and the event is still sent.
                val hash = hashCalculator.computeHashes(targetSdk = 1, seed = appInfo.deviceId)

                val appInfoEvent =
                    ApplicationInfoEvent(
                        md5 = hash?.md5.orEmpty(),
                        version = packetId,
                        commonParameters = commonParameters
                    )

                val updatePacketIdEvent = PacketEvent(eventParams = appInfoEvent)
                sendEvent(eventsManager, updatePacketIdEvent)
            }
            is KfpResultWrapper -> {
                when (val kfpResult = event.result) {
                    is KfpResult.PacketDelivered -> {
                        // Removing the id makes Success fire at most once per packet.
                        if (pendingPackets.remove(kfpResult.packet.metadata.packetId)) {
                            notifyResult(ApplicationInfoResult.Success.INSTANCE)
                        }
                    }
                    is KfpResult.PacketNotDelivered -> {
                        // The id stays pending, so a later delivery can still report Success.
                        if (pendingPackets.contains(kfpResult.packet.metadata.packetId)) {
                            callback?.invoke(ApplicationInfoResult.ResendAfterNetworkError.INSTANCE)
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
        // Sending continues only when this flag is false.
        if (!config.applicationInfoEventDisabled) {
            if (initSent.compareAndSet(false, true)) {
                callback?.invoke(ApplicationInfoResult.Init.INSTANCE)
            }
            if (preferences.badRegion == true) {
                notifyResult(ApplicationInfoResult.BadRegion.INSTANCE)
                return
            }
            if (sent.compareAndSet(false, true)) {
                callback?.invoke(ApplicationInfoResult.Sent.INSTANCE)
                sendEvent(eventsCounterManager, SentEvent)
            } else {
                notifyResult(ApplicationInfoResult.AlreadySent.INSTANCE)
            }
        } else {
            notifyResult(ApplicationInfoResult.DisabledInConfig.INSTANCE)
        }
    }

    private fun notifyResult(result: ApplicationInfoResult) {
        callback?.apply {
            invoke(result)
        }
        callback = null
    }

    data class Init(
        val resultCallback: ((ApplicationInfoResult) -> Unit)?
    ) : Event()
}
