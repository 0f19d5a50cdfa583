package com.misavel.prevention

/**
 * Counts the events the device checks have handed on for sending. Each component tells it with
 * CounterEvent, SentEvent or CounterRequest once its event has gone out.
 */
internal class EventsCounterManager(
    private val alarmClock: AlarmClock,
) : EventContext() {

    /** Events handed on since the kit started. */
    @Volatile
    var count: Int = 0
        private set

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            CounterEvent, SentEvent, CounterRequest -> count++
            else -> super.handleEvent(event, context)
        }
    }
}
