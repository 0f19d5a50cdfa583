/*
 * Checks the device's region by posting the client id and collected environment data as JSON to
 * the configured URL, then reacts to the reply in handleEvent. onStart sends the first request
 * once. A reply with no parsed error code, or a failure the handler maps to false, schedules an
 * alarm whose firing resends the request, with the delay growing each time. A parsed error code,
 * or a null from the handler, sends a region flag of false to the preferences manager.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import io.ktor.utils.io.core.toByteArray
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.json.Json

class RegionCheckWorker(
    private val environmentData: DeviceInfo2,
    private val alarmClock: AlarmClock,
    preferencesManager: PreferencesManager2,
    configManager: ConfigManager,
    httpRequester: PacketSender,
    private val badRegionResponseHandler: BadRegionResponseHandler
) : BaseCoroutineTask(configManager, preferencesManager = preferencesManager) {
    private companion object {
        private val alarmId = AlarmClock.nextId()
    }

    private object StartEvent : BaseEvent3()
    private object AlarmFiredEvent : AlarmEvent(alarmId)

    private val preferencesManager: BasePreferencesManager = preferencesManager
    private val httpRequester: BasePacketSender = httpRequester
    private val delayStrategy = DelayStrategy()
    private val started = AtomicBoolean()
    private val requestSent = AtomicBoolean()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is StartEvent -> {
                // compareAndSet makes repeated StartEvents start the alarm only once.
                if (started.compareAndSet(expected = false, new = true)) {
                    startAlarm()
                }
            }

            is AlarmFiredEvent -> {
                sendRequest()
            }

            is ResponseEvent -> {
                // null means the response carried an error code, false means it did not
                val hasMatch = when (val exception = event.result.exceptionOrNull()) {
                    null -> {
                        val httpResponse = event.result.getOrThrow()
                        val originalErrorCode =
                            badRegionResponseHandler.errorCodeParser
                                .parse(httpResponse.response)
                                .getOrNull()
                        if (originalErrorCode == null) false else null
                    }

                    else -> {
                        // Its result is read like the success branch: false schedules a retry,
                        // null records the flag, and true ends handling with no further action.
                        badRegionResponseHandler.handleError(exception)
                    }
                }

                if (hasMatch != null) {
                    if (!hasMatch) {
                        // The current delay is read before increase(), so the first retry waits
                        // the initial delay and later ones wait longer.
                        val delay = delayStrategy.currentDelay()
                        send(alarmClock, MessageEvent(delay, AlarmFiredEvent))
                        delayStrategy.increase()
                    }
                } else {
                    send(preferencesManager, RegionFlagEvent(false))
                }
            }

            else -> {
                super.handleEvent(event, context)
            }
        }
    }

    override fun onStart() {
        // Checked before the flag, so a disabled start leaves requestSent unset and a later
        // enabled onStart can still send.
        if (!isEnabled()) {
            return
        }

        if (requestSent.compareAndSet(expected = false, new = true)) {
            sendRequest()
        }
    }

    private fun sendRequest() {
        val processingEnvironmentDataModel =
            ProcessingEnvironmentDataModel(
                config().clientId,
                environmentData.collect(),
            )

        val request =
            RegionCheckRequest(processingEnvironmentDataModel)
        val httpRequest =
            HttpRequest(
                id = alarmId,
                url = config().url,
                timeout = 1.minutes,
                headers = mapOf(
                    "Content-Type" to "application/json",
                    "Accept-Encoding" to "deflate, gzip",
                    "Accept" to "application/jose+json",
                    "Cache-control" to "must-revalidate"
                ),
                payload = Json.encodeToString(RegionCheckRequest.serializer(), request)
                    .toByteArray(Charsets.UTF_8)
            )

        send(httpRequester, httpRequest)
    }
}
