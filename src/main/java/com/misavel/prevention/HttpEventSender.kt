/*
 * Sends a JSON ping carrying the configured client id and the device id, then reacts to how the
 * ping turned out. handleEvent routes incoming messages. StartMessage calls start() at most once
 * per instance, and AlarmTick sends a request. ResultMessage does one of three things: it reports
 * an unblocked state to preferencesManager, does nothing, or asks alarmClock for a later AlarmTick
 * after a delay taken from delayStrategy. performWork is another entry point; it sends only when
 * isReady() holds and requestInFlight can be flipped from false to true.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import kotlinx.serialization.json.Json
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class HttpEventSender(
    private val environmentData: EventRecord2,
    private val alarmClock: AlarmClock,
    private val preferencesManager: StateHandler,
    configManager: ActionHandler,
    private val httpRequester: PacketSender,
    private val badRegionResponseHandler: Http451Handler
) : BaseCollector(configManager, preferencesManager = preferencesManager) {
    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is StartMessage -> {
                // compareAndSet lets only the first StartMessage reach start(); later ones are
                // ignored.
                if (startGuard.compareAndSet(false, true)) {
                    start()
                }
            }
            is AlarmTick -> sendRequest()
            is ResultMessage -> {
                val anyError = event.result.exceptionOrNull()

                // A response that fails validation yields false, which schedules a retry
                val isBlocked = when {
                    anyError == null -> {
                        val response = event.result.getOrThrow() as HttpResponse2
                        if (badRegionResponseHandler.jwsValidator.validate(response.response).getOrNull() == null) false else null
                    }
                    else -> {
                        badRegionResponseHandler.handleLegalBlock(anyError)
                    }
                }

                // null means the response validated, so preferencesManager is told the state is
                // not blocked; true means the handler reported a legal block, and nothing more is
                // sent.
                when (isBlocked) {
                    null -> send(preferencesManager, BlockedResponse(false))
                    true -> {}
                    false -> {
                        // The delay is read before advance(), so each retry waits the current
                        // delay and the next retry gets the advanced one.
                        send(alarmClock, TimedMessage2(delayStrategy.nextDelay(), AlarmTick.INSTANCE))
                        delayStrategy.advance()
                    }
                }
            }
            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        if (!isReady()) return
        if (requestInFlight.compareAndSet(false, true)) {
            sendRequest()
        }
    }

    fun sendRequest() {
        val payload = EventPayload2(
            env = EnvironmentDataModel(
                clientId = config.clientId,
                devId = environmentData.deviceId
            )
        )
        // Each request uses the shared alarmId, a one-minute duration and the serialized payload
        // as the body.
        val request = HttpRequest(
            alarmId,
            config.pingUrl,
            1.toDuration(DurationUnit.MINUTES),
            mapOf(
                "Content-Type" to "application/json",
                "Accept-Encoding" to "deflate, gzip",
                "Accept" to "application/jose+json",
                "Cache-control" to "must-revalidate"
            ),
            Json.encodeToString(EventPayload2.serializer(), payload).toByteArray()
        )
        send(httpRequester, request)
    }

    class AlarmTick(id: Int) : AlarmClock.AlarmEvent(id) { companion object { val INSTANCE = AlarmTick(alarmId) } }
    object StartMessage : Event()

    private val startGuard = AtomicBoolean(false)
    private val delayStrategy = DelayStrategy()
    private val requestInFlight = AtomicBoolean(false)

    companion object {
        val alarmId: Int = AlarmClock.nextId()
    }
}
