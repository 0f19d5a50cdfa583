/*
 * Settles one exec session ID and hands it to everyone who asks for it. Construction queues a
 * StartEvent to itself, which schedules a five-second TimeoutEvent. Whichever runs first,
 * performWork (which reads config and preferences) or the timeout, sets execSessionId through
 * setExecSessionId. The other path then does nothing, because the ID is already initialized.
 * Senders of ReadyEvent get an IdentifiedEvent at once, or are queued until the ID is set, when
 * all of them are answered and the queue is cleared.
 */
package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Actor behavior that listens for exec session ID readiness events or timeout */
class SessionIdWaiter(
    private val currentTime: TimeSource,
    private val execSessionIdGenerator: AdConfigProvider,
    configManager: ActionHandler,
    private val preferencesManager: StateHandler,
    private val alarmClock: AlarmClock
) : CommandProcessor(
    configManager = configManager,
    preferencesManager = preferencesManager
) {
    companion object {
        /**
         * This alarm ID lives in the companion object, so every instance shares it, and
         * TimeoutEvent carries it.
         */
        private val alarmId = AlarmClock.nextId()
        private val timeout = 5.toDuration(DurationUnit.SECONDS)
    }

    object TimeoutEvent : AlarmClock.AlarmEvent(alarmId)
    object StartEvent : Event()

    lateinit var execSessionId: String
    /**
     * Holds the contexts that sent ReadyEvent before the ID existed. Being a set, it ignores a
     * duplicate context, and insertion order decides the reply order.
     */
    private val pendingListeners = LinkedHashSet<EventContext>()

    init {
        send(
            recipient = this,
            event = StartEvent
        )
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is StartEvent -> {
                dispatchInitialEvents()

                // Stop waiting for config and preferences once the timeout fires
                val alarm = TimedMessage2(
                    delay = timeout,
                    event = TimeoutEvent
                )
                send(alarmClock, alarm)
            }
            is ReadyEvent -> {
                // isInitialized guards the lateinit read, which would throw before assignment.
                if (::execSessionId.isInitialized) {
                    send(context, IdentifiedEvent(execSessionId))
                } else {
                    pendingListeners.add(context)
                }
            }
            is TimeoutEvent -> {
                // Skipped if performWork already set the ID, so a late alarm changes nothing.
                if (!::execSessionId.isInitialized) {
                    setExecSessionId(
                        timestamp = currentTime.currentTime,
                        execSessionId = execSessionIdGenerator.generateRandomId()
                    )

                    val reason = StringBuilder()
                    reason.append(
                        "Can no longer wait for data." + if (config != null) "" else "No config."
                    )
                    reason.append(if (preferences == null) "No preferences." else "")
                    v(reason.toString())
                }
            }
            else -> {
                super.handleEvent(event, context)
            }
        }
    }

    private fun setExecSessionId(timestamp: Duration, execSessionId: String) {
        // The ID is assigned before anyone is notified, so a ReadyEvent handled afterwards is
        // answered directly instead of being queued.
        this.execSessionId = execSessionId

        send(
            recipient = preferencesManager,
            event = ExecSessionEvent(
                execSessionId = this.execSessionId,
                execSessionTimestamp = timestamp
            )
        )
        if (pendingListeners.isNotEmpty()) {
            for (listener in pendingListeners) {
                send(
                    recipient = listener,
                    event = IdentifiedEvent(this.execSessionId)
                )
            }
            // Cleared so that no listener is answered twice.
            pendingListeners.clear()
        }
    }

    override fun performWork() {
        if (!::execSessionId.isInitialized) {
            val alarm = Message(
                event = TimeoutEvent
            )
            send(alarmClock, alarm)

            // Will use a cached ID if valid, or a new one if not
            val execSessionId = requirePreferences().execSessionId
            val preferencesTimestamp = requirePreferences().execSessionTimestamp
            val configTimeout = requireConfig().execSessionTimeout
            val timestamp = currentTime.currentTime

            // Example: with a stored timestamp of 100 s and a timeout of 30 s, at 120 s the cached
            // ID is kept, and from 130 s on a fresh random ID is generated.
            val expired = timestamp >= (preferencesTimestamp + configTimeout)

            setExecSessionId(
                timestamp = timestamp,
                execSessionId = if (!expired) {
                    execSessionId
                } else {
                    execSessionIdGenerator.generateRandomId()
                }
            )
        }
    }
}
