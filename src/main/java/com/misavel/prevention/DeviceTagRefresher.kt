/*
 * Keeps a device tag fresh through a chain of events. StartFetchEvent activates the task once and
 * asks for a session id. The SessionIdEvent reply stores that id and calls schedule, which either
 * fires the alarm now, fetches now, or sets an alarm for the stored next refresh time. Each
 * RefreshTimeoutEvent sends a request, and the ResponseEvent handler does one of two things: it
 * validates the token, updates the tag and interval, saves the tag and records the next refresh
 * time, or it re-arms the alarm after a growing backoff delay.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlinx.serialization.json.Json

class DeviceTagRefresher constructor(
    secureDeviceTagProvider: SecureDeviceTagProvider,
    private val timeSource: Clock,
    private val tagStorage: CommandQueueHolder,
    private val tagFetcher: DeviceContext,
    private val jwsValidator: ContentCacheHolder,
    private val alarmClock: AlarmClock,
    private val preferencesManager: PreferencesStore,
    configManager: ConfigManager,
    private val sessionManager: DeviceInfoProvider,
    private val httpRequester: PacketSender,
    private val badRegionHandler: BadRegionResponseHandler
) : BaseCoroutineTask(configManager, preferencesManager = preferencesManager) {
    /**
     * Starts from the provider's value and is replaced only by a non-empty uuid from a validated
     * response, upper-cased.
     */
    private var secureDeviceTag: String = secureDeviceTagProvider.secureDeviceTag
    private val retryBackoff = DelayStrategy()
    /**
     * Makes activation and the session id request happen once, even if StartFetchEvent arrives
     * again.
     */
    private val fetchStarted = AtomicBoolean()
    /**
     * Stops repeated schedule calls from arming more than one run; it is cleared only after a
     * successful response.
     */
    private val scheduled = AtomicBoolean()
    /**
     * Set by SessionIdEvent, and schedule does nothing until then; as a lateinit, reading it
     * before that throws.
     */
    private lateinit var sessionId: String

    internal object StartFetchEvent : BaseEvent2()
    internal object RefreshTimeoutEvent : AlarmClock.AlarmEvent(alarmType)

    override suspend fun handleEvent(event: Event2, state: EventContext) {
        when (event) {
            is StartFetchEvent -> if (fetchStarted.compareAndSet(false, true)) {
                activate()
                send(sessionManager, SessionIdRequest)
            }
            is SessionIdEvent -> {
                sessionId = event.sessionId
                schedule()
            }
            is RefreshTimeoutEvent -> {
                sendFetchRequest()
            }
            is ResponseEvent -> with (retryBackoff) {
                // get response or exception
                val exception = event.result.exceptionOrNull()
                val response = event.result.getOrNull()

                // handle exception
                var validResponse: HttpResponse2? = null
                // An exception that badRegionHandler handles gets no retry alarm, so refreshing
                // stops there.
                if (exception != null) {
                    // unless handled as a bad region response, try again after the backoff delay
                    if (!badRegionHandler.handle(exception)) {
                        // The alarm takes the delay before increase, so the first retry waits the
                        // initial delay and later retries wait longer.
                        send(alarmClock, ScheduleAlarm(currentDelay(), RefreshTimeoutEvent))
                        increase()
                    }
                } else if (response != null) {
                    validResponse = response
                }

                // parse json response and set interval
                if (validResponse != null) runCatching {
                    val jwsToken = jwsValidator.validate(validResponse.response).getOrThrow()
                    val jwsDeviceTag = Json.decodeFromString(
                        JwsDeviceTagModel.serializer(), jwsToken)

                    // set device tag and refresh interval
                    jwsDeviceTag.uuid?.let { uuid ->
                        if (uuid.isNotEmpty()) {
                            secureDeviceTag = uuid.uppercase()
                        }
                    }
                    jwsDeviceTag.refreshInterval?.let { refreshInterval ->
                        tagStorage.refreshIntervalMs = refreshInterval.inWholeMilliseconds
                    }

                    // reset backoff and save device tag
                    attempt = 0
                    tagStorage.save(secureDeviceTag)

                    // set values for future schedules
                    scheduled.value = false
                    // For example, now 1,000,000 ms plus a 3,600,000 ms interval gives a next
                    // refresh at 4,600,000 ms.
                    val nextMs = timeSource.now().toLong(DurationUnit.MILLISECONDS) + tagStorage.refreshIntervalMs
                    send(preferencesManager, NextRefreshTime(nextMs))
                }.onFailure {
                    send(alarmClock, ScheduleAlarm(currentDelay(), RefreshTimeoutEvent))
                    increase()
                }
            }
            else -> super.handleEvent(event, state)
        }
    }

    override fun schedule() {
        if (isActive() && this::sessionId.isInitialized) {
            // A forced refresh fires the alarm at once and ignores both the scheduled flag and the
            // stored time.
            if (preferences().tagRefreshForced == true) {
                send(alarmClock, TriggerAlarm(RefreshTimeoutEvent))
            } else {
                val nextMs = preferences().nextTagRefreshMs

                if (scheduled.compareAndSet(false, true)) {
                    val nowMs = timeSource.now().toLong(DurationUnit.MILLISECONDS)
                    val durationMs = nextMs - nowMs

                    // With next 5,000 and now 8,000 the fetch runs at once; with next 10,000 and
                    // now 8,000 an alarm is set for 2,000 ms; equal times give a zero-length
                    // alarm.
                    if (nextMs < nowMs) {
                        // next run has passed, send immediately
                        sendFetchRequest()
                    } else {
                        // next run has not occurred yet, schedule
                        send(alarmClock, ScheduleAlarm(durationMs.milliseconds, RefreshTimeoutEvent))
                    }
                }
            }
        }
    }

    private fun sendFetchRequest() {
        // get request properties
        val url = config().secureDeviceTagUrl
        val clientId = config().clientId
        val session = sessionId

        // build payload
        val proof = DeviceTagProof(tagFetcher.requestSource, session, clientId, tagFetcher.deviceInfo.summary())
        val jwsTokenModel = JwsTokenModel(proof)

        // construct request
        val request = HttpRequest(
            timeoutMs = tagFetcher.timeoutSource.get().toLong(DurationUnit.MILLISECONDS),
            url = url,
            method = tagFetcher.requestMethod,
            headers = mapOf(
                "Content-Type" to "application/json",
                "Accept-Encoding" to "deflate, gzip",
                "Accept" to "application/jose+json",
                "Cache-control" to "must-revalidate",
                "Mobile-UUID" to tagFetcher.uuidProvider.uuid
            ),
            payload = Json.encodeToString(JwsTokenModel.serializer(), jwsTokenModel).toByteArray()
        )

        send(httpRequester, request)
    }

    companion object {
        /**
         * Taken once from AlarmClock.nextId and used as the alarm type of RefreshTimeoutEvent.
         */
        val alarmType: Int = AlarmClock.nextId()
    }
}
