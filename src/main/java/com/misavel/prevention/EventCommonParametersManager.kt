/*
 * Gathers four values from other components and hands one CommonParameters built from them to
 * every context that asked for it. On creation it queues InitAction to itself, which asks the
 * config manager, the command processor and both advertising-id handlers to report. Each reply
 * stores its value and retries the flush. Contexts from ConnectEvent wait in a set until all four
 * values are present.
 */
package com.misavel.prevention

internal class EventCommonParametersManager(
    private val environmentData: EventRecord,
    private val permissionChecker: PermissionChecker,
    private val configManager: ConfigManager,
    private val execSessionManager: CommandProcessor,
    private val serverTimeReader: ServerTimeReader,
    private val currentTime: TimeSource,
    private val advertisingIdGoogleManager: AdvertisingIdHandler,
    private val advertisingIdHuaweiManager: AdvertisingIdHandler
) : BaseScope() {
    object InitAction : Event2()

    private var config: ProtectionConfig? = null
    private var version: String? = null
    private var packageName: String? = null
    private var advertisingId: String? = null
    private val pendingRequests = mutableSetOf<EventContext>()

    init {
        this += InitAction
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is InitAction -> {
                configManager += PauseEvent.instance
                execSessionManager += ReadyEvent.instance
                advertisingIdGoogleManager += AdvertisingIdRequest
                advertisingIdHuaweiManager += AdvertisingIdRequest
            }
            is ConfigHolder -> {
                config = event.config
                flushPendingRequests()
            }
            is IdentifiedEvent -> {
                version = event.eventId
                flushPendingRequests()
            }
            is AdIdentity -> {
                // A Google reply goes to packageName and a Huawei reply to advertisingId. A null
                // id becomes an empty string, which still counts as received.
                when (event.providerType) {
                    AdvertisingIdSource.Google -> packageName = event.adId.orEmpty()
                    AdvertisingIdSource.Huawei -> advertisingId = event.adId.orEmpty()
                }
                flushPendingRequests()
            }
            is ConnectEvent -> {
                // Because pendingRequests is a set, a context that connects twice before the flush
                // gets one notification. Once all values are known, the flush answers it
                // immediately.
                pendingRequests.add(context)
                flushPendingRequests()
            }
            else -> super.handleEvent(event, context)
        }
    }

    private fun flushPendingRequests() {
        // Returns without clearing while any value is still missing, so waiting contexts stay
        // queued.
        val config = config ?: return
        val version = version ?: return
        val packageName = packageName ?: return
        val advertisingId = advertisingId ?: return
        val m = CommonParameters(
            config.clientId,
            version,
            environmentData,
            permissionChecker,
            serverTimeReader,
            currentTime,
            packageName,
            advertisingId
        )
        pendingRequests.forEach {
            it += SessionNotification(m)
        }
        pendingRequests.clear()
    }
}
