/*
 * Keeps a device tag current by requesting it from a configured URL, validating the signed reply
 * and scheduling the next request. InitEvent runs the start-up work once. A SessionIdEvent
 * supplies the session id and calls performWork, which either requests at once or sets an alarm
 * until the stored refresh timestamp. Alarm timeouts call requestDeviceTag, and a Completer
 * carries the reply: a valid reply saves the tag, resets the backoff and reports the next refresh
 * time, while failures schedule a backoff retry unless the bad-region handler takes them. The
 * pending flag allows one request cycle at a time.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import kotlinx.serialization.json.Json
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SecureDeviceTagManager(
    secureDeviceTagProvider: SecureDeviceTagProvider,
    private val currentTime: TimeSource,
    private val secureDeviceTagStorage: SecureDeviceTagStorage,
    private val secureDeviceTagFetcher: DeviceContext,
    private val jwsValidator: JwsValidator,
    private val alarmClock: AlarmClock,
    private val preferencesManager: StateHandler,
    configManager: ConfigManager,
    private val execSessionManager: CommandProcessor,
    private val httpRequester: PacketSender,
    private val badRegionResponseHandler: BadRegionResponseHandler,
) : BaseCollector(configManager, preferencesManager = preferencesManager) {
    companion object {
        /**
         * Allocated once from AlarmClock.nextId, so every use of TimeoutEvent.instance shares this
         * alarm id.
         */
        private val defaultTimeout = AlarmClock.nextId()
    }

    object InitEvent : Event2()

    /**
     * Alarm payload that calls requestDeviceTag when handleEvent receives it; only the shared
     * instance is sent.
     */
    class TimeoutEvent(id: Int) : AlarmClock.AlarmEvent(id) {
        companion object {
            @JvmField
            val instance = TimeoutEvent(defaultTimeout)
        }
    }

    private lateinit var sessionId: String
    /**
     * Starts as the provider's tag and is replaced only by a non-empty uuid from the server,
     * upper-cased.
     */
    private var secureDeviceTag = secureDeviceTagProvider.getSecureDeviceTag()
    private val backoff = DelayStrategy()
    /**
     * Ensures the InitEvent work runs at most once.
     */
    private val started = AtomicBoolean()
    /**
     * Set when performWork starts a cycle and cleared only after a response is accepted; retries
     * leave it set, so performWork cannot start a second cycle meanwhile.
     */
    private val pending = AtomicBoolean()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is InitEvent -> {
                // A repeated InitEvent fails the compare-and-set and does nothing.
                if (started.compareAndSet(false, true)) {
                    dispatchInitialEvents()
                    sendEvent(execSessionManager, ReadyEvent.instance)
                }
            }
            is SessionIdEvent -> {
                // Each new session id replaces the old one, later requests use it, and scheduling
                // is checked again.
                sessionId = event.sessionId
                performWork()
            }
            is TimeoutEvent -> requestDeviceTag()
            is Completer -> {
                // Success means a reply arrived, but its body must still pass JWS validation and
                // decoding; if either step fails, scheduleRetry is called.
                event.result.fold(
                    onSuccess = { httpResponse ->
                        jwsValidator.validate(httpResponse.response).onSuccess { jsonContent ->
                            runCatching {
                                val model = Json.decodeFromString<JwsDeviceTagModel>(jsonContent)
                                val newDeviceTag = model.uuid
                                // A null or empty uuid keeps the current tag, which is still saved
                                // below; for example, "ab12" is stored as "AB12".
                                if (!newDeviceTag.isNullOrEmpty()) {
                                    secureDeviceTag = newDeviceTag.uppercase()
                                }
                                model.refreshInterval
                            }.onSuccess { refreshInterval ->
                                runCatching {
                                    // Persist the refresh interval reported by the server
                                    if (refreshInterval != null) {
                                        // Stored in milliseconds; a one-hour interval becomes
                                        // 3600000.
                                        val current = refreshInterval.inWholeMilliseconds
                                        secureDeviceTagStorage.cachedTime = current
                                        secureDeviceTagStorage.preferences.putLong("a02", current)
                                    }
                                    // An accepted response resets the retry count, so a later
                                    // failure starts the backoff from the beginning.
                                    backoff.attempts = 0
                                    secureDeviceTagStorage.saveDeviceTag(secureDeviceTag)
                                    // Clearing pending lets the next performWork begin a new
                                    // cycle.
                                    pending.value = false
                                    val current = currentTime.currentTime().inWholeMilliseconds
                                    // A value of -1 marks the cached interval as unset, so the
                                    // value read from preferences is used instead.
                                    if (secureDeviceTagStorage.cachedTime == -1L) {
                                        secureDeviceTagStorage.cachedTime = secureDeviceTagStorage.preferences.getLong()
                                    }
                                    // Absolute time of the next refresh; for example, now 1000000
                                    // plus an interval of 3600000 gives 4600000.
                                    val newScheduledTimestamp = current + secureDeviceTagStorage.cachedTime
                                    sendEvent(preferencesManager, ElapsedEvent(newScheduledTimestamp))
                                }
                            }.onFailure { scheduleRetry() }
                        }.onFailure { scheduleRetry() }
                    },
                    onFailure = { error ->
                        if (!badRegionResponseHandler.handle(error)) {
                            // A network failure that the bad-region handler does not consume takes
                            // the same backoff steps as scheduleRetry.
                            val timeout = backoff.nextDelay()
                            sendEvent(alarmClock, TimedMessage2(timeout, TimeoutEvent.instance))
                            backoff.registerAttempt()
                        }
                    }
                )
            }
            else -> super.handleEvent(event, context)
        }
    }

    /**
     * Acts only once the collector is ready and a session id exists; otherwise it returns and
     * waits for a later call.
     */
    override fun performWork() {
        if (isReady() && ::sessionId.isInitialized) {
            if (getPreferences().isBadRegion == true) {
                // In a bad region no request is made and pending is left unchanged; the timeout
                // event goes to alarmClock as an AlarmMessage.
                sendEvent(alarmClock, AlarmMessage(TimeoutEvent.instance))
                return
            }
            val nextUpdateTime = getPreferences().secureDeviceTagRefreshTimestamp
            // Only the caller that changes pending from false to true schedules anything; all
            // other callers return.
            if (pending.compareAndSet(false, true)) {
                val currentTime = currentTime.currentTime().inWholeMilliseconds
                // A request goes out now only when the current time is strictly later than the
                // refresh time; equal times take the alarm path with a zero delay.
                if (currentTime > nextUpdateTime) {
                    requestDeviceTag()
                } else {
                    // Waits out the remaining gap; a refresh time of 10000 with now at 4000 sets a
                    // 6000 ms alarm.
                    val timeout = (nextUpdateTime - currentTime).toDuration(DurationUnit.MILLISECONDS)
                    sendEvent(alarmClock, TimedMessage2(timeout, TimeoutEvent.instance))
                }
            }
        }
    }

    /**
     * The delay is read before registerAttempt records this failure, and the success path resets
     * attempts to 0.
     */
    private fun scheduleRetry() {
        val timeout = backoff.nextDelay()
        sendEvent(alarmClock, TimedMessage2(timeout, TimeoutEvent.instance))
        backoff.registerAttempt()
    }

    /**
     * Needs sessionId to have been set by a SessionIdEvent; reading the lateinit property before
     * then throws.
     */
    fun requestDeviceTag() {
        val requestUrl = getConfig().secureDeviceTagUrl
        val clientId = getConfig().clientId
        val request = secureDeviceTagFetcher.createRequest(requestUrl, clientId, sessionId)
        sendEvent(httpRequester, request)
    }
}
