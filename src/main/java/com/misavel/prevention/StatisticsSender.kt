/*
 * Sends statistics packets over HTTP and reports each outcome to the handler that asked. On
 * construction it queues Start to itself, which resets preferencesManager, and pauses
 * configManager. ConfigHolder and PreferencesHolder events cache the URL and preferences used by
 * later requests. Each SendPacket becomes a tagged HttpRequest, and the matching ResultMessage
 * answers the original sender.
 */
package com.misavel.prevention

internal class StatisticsSender(
    private val timeoutMillis: Long,
    private val secureDeviceTagProvider: SecureDeviceTagProvider,
    private val preferencesManager: StateHandler,
    private val httpRequester: PacketSender,
    private val statHandlerResponse: BaseWorkerScope,
    configManager: ActionHandler,
) : BaseHandler() {
    private var sessionConfig: ProtectionConfig? = null

    private var mainPreferences: MainPreferences? = null

    init {
        send(this, Start)
        send(configManager, PauseEvent.instance)
    }

    object Start : Event2()

    /**
     * Carried as the HTTP request tag so that the result can be routed back to the sender of the
     * packet.
     */
    data class SendPacketRequest(val packet: Packet, val from: EventContext)

    override suspend fun handleEvent(event: Event2, from: EventContext) {
        when (event) {
            is Start -> {
                send(preferencesManager, ResetEvent.instance)
            }
            is SendPacket -> {
                val request = SendPacketRequest(event.packet, from)
                val headers = event.packet.headers

                // Last-Config-Update falls back to "0" until preferences with an update time have
                // arrived.
                val httpHeaders: Map<String, String> = mapOf(
                    "Content-Type" to "application/jose+json",
                    "Content-Encoding" to "gzip",
                    "Event-Counter" to headers.counter.toString(),
                    "Event-Device-Tag" to headers.deviceTag,
                    "Event-Session-Id" to headers.sessionId,
                    "Content-Length" to event.packet.content.size.toString(),
                    "Mobile-UUID" to secureDeviceTagProvider.getDeviceTag(),
                    "Last-Config-Update" to (mainPreferences?.deltaConfigUpdateTime?.inWholeMilliseconds?.toString() ?: "0")
                )

                val httpRequest = HttpRequest(
                    tag = request,
                    url = sessionConfig?.statisticsUrl,
                    timeoutMillis = timeoutMillis,
                    headers = httpHeaders,
                    body = event.packet.content
                )
                send(httpRequester, httpRequest)
            }
            is ConfigHolder -> {
                sessionConfig = event.config
            }
            is PreferencesHolder<*> -> {
                mainPreferences = event.preferences as MainPreferences
            }
            is ResultMessage -> {
                val request = event.tag as SendPacketRequest
                val sender = request.from
                val packet = request.packet

                // result is a Result, so only one of the failure and success branches runs.
                event.result.exceptionOrNull()?.let {
                    send(sender, PacketNotDelivered(packet, it))
                }

                // A non-empty response body goes to statHandlerResponse before the sender is told
                // the packet was delivered.
                event.result.getOrNull()?.let { result ->
                    if (result.response.isNotEmpty()) {
                        send(statHandlerResponse, StatisticsResponse(result.response))
                    }
                    send(sender, PacketDeliveredEvent(packet))
                }
            }
            else -> super.handleEvent(event, from)
        }
    }
}
