/*
 * Tags statistics events with headers holding the event's source code, the device tag and the exec
 * session id, then forwards them to StatisticsSender2 as SendStatisticsEvent. Construction posts
 * StartEvent to itself, which sends FlushPending to the CommandProcessor and dispatches initial
 * events. Events that arrive before SessionResponse supplies the session id are parked, and they
 * get headers once it arrives. Forwarding happens only while isReady() is true, and performWork
 * retries the flush later.
 */
package com.misavel.prevention

internal class ExecSessionProcessor(
    private val deviceTag: String,
    private val sender: StatisticsSender2,
    configManager: ActionHandler,
    private val execSessionManager: CommandProcessor,
    eventCommonParametersManager: ConfigSessionProcessor
) : EventsManager(configManager, eventCommonParametersManager) {
    /**
     * Events that already have headers but are not yet sent, drained in arrival order by
     * flushPending.
     */
    private val pendingEvents: MutableList<Pair<BaseEvent, HeadersModel>> = mutableListOf()

    /**
     * Events that arrive before the exec session id is known; they get their headers once it is set.
     */
    private val eventsAwaitingSession: MutableList<BaseEvent> = mutableListOf()

    /**
     * Set only by SessionResponse; reading it earlier throws, so events arriving before it wait
     * in eventsAwaitingSession.
     */
    private lateinit var execSessionId: String

    init {
        send(this, StartEvent)
    }


    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            StartEvent -> {
                send(execSessionManager, FlushPending)
                dispatchInitialEvents()
            }
            is PacketEventWrapper -> {
                val baseEvent = event.event
                if (!this::execSessionId.isInitialized) {
                    eventsAwaitingSession.add(baseEvent)
                    return
                }
                pendingEvents.add(withHeaders(baseEvent))
                flushPending()
            }
            is SessionResponse -> {
                execSessionId = event.sessionId
                // Headers are built only now because withHeaders reads execSessionId, which the
                // line above has just set.
                eventsAwaitingSession.mapTo(pendingEvents, ::withHeaders)
                eventsAwaitingSession.clear()
                flushPending()
            }
            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        flushPending()
    }

    private fun withHeaders(baseEvent: BaseEvent): Pair<BaseEvent, HeadersModel> =
        baseEvent to
                HeadersModel(
                    eventCode = baseEvent.sourceCode(),
                    eventModuleCode = deviceTag,
                    execSessionId = execSessionId
                )

    fun flushPending() {
        // When not ready, events stay queued until a later event or performWork calls this again.
        if (isReady() && this::execSessionId.isInitialized) {
            with(pendingEvents.iterator()) {
                while (hasNext()) {
                    next().let { (event, headers) ->
                        send(sender, StatisticsSender2.SendStatisticsEvent(event, headers))
                    }
                    // Removing through the iterator after each send shrinks the list while walking
                    // it, without a ConcurrentModificationException.
                    remove()
                }
            }
        }
    }

    object StartEvent : Event2()
}
