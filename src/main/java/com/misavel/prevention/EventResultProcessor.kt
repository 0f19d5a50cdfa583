/*
 * Handles actions for the event pipeline on top of BaseEventProcessor, which receives the config,
 * common-parameter and preference managers. Construction sends StartAction, and handling it
 * notifies the result handler with InitEvent before calling onStarted. Delivery results arriving
 * in a KfpResultWrapper are looked up in retryStates by the packet's header counter. Any action
 * not matched here goes to the base class. processPending moves queued events into processedEvents
 * only while custom events are enabled and sending is not blocked, and otherwise empties the
 * queue.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

internal class EventResultProcessor(
    private val eventsCounterManager: EventsCounterManager,
    eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2,
) : BaseEventProcessor(configManager, eventCommonParametersManager, preferencesManager) {

    private class PendingEvent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PendingEvent) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            throw NullPointerException()
        }
    }

    private val processedEvents = ArrayList<PendingEvent>()
    private val pendingEvents = ArrayList<PendingEvent>()
    /**
     * Keyed by packet header counter, matching the lookups handleEvent makes for delivered and
     * undelivered results.
     */
    private val retryStates = LinkedHashMap<Any, RetryKey>()

    private class RetryKey {

        override fun toString(): String {
            throw NullPointerException()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is RetryKey) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }

    /**
     * A single shared instance, so handleEvent can recognize it with an equality check.
     */
    object StartAction : BaseEvent3()

    init {
        /**
         * Sent during construction; handleEvent answers it by sending InitEvent to resultHandler
         * before calling onStarted.
         */
        send(StartAction)
    }

    override suspend fun handleEvent(action: Event2, context: EventContext) {
        if (action == StartAction) {
            resultHandler.send(InitEvent)
            onStarted()
        } else if (action is EventNameAction) {
            throw NullPointerException("eventName")
        } else {
            if (action is EventFlushAction) {
                for (event in processedEvents) {
                    throw NullPointerException()
                }
            } else if (action is KfpResultWrapper) {
                val result = action.result
                if (result is KfpResult.PacketDelivered) {
                    if (retryStates[result.packet.headers.counter] != null) {
                        throw NullPointerException()
                    }
                } else if (result is KfpResult.PacketNotDelivered) {
                    if (retryStates[result.packet.headers.counter] != null) {
                        throw NullPointerException()
                    }
                }
            } else {
                // Actions not matched above fall through to BaseEventProcessor.
                super.handleEvent(action, context)
            }
        }
    }

    override fun processPending() {
        // With custom events disabled, the pending queue is emptied by the clear below instead of
        // being moved.
        if (currentConfig.customEventsEnabled) {
            // Compared with true explicitly, so a null sendingBlocked counts as not blocked.
            if (currentPreferences.sendingBlocked == true) {
                for (event in pendingEvents) {
                    throw NullPointerException()
                }
                pendingEvents.clear()
            } else {
                // An explicit iterator lets each event be removed from pendingEvents while walking
                // it. ArrayList.add returns true, so one CounterEvent goes to eventsCounterManager
                // for each event moved.
                val iterator = pendingEvents.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (processedEvents.add(event)) {
                        eventsCounterManager.send(CounterEvent)
                    }
                    iterator.remove()
                }
            }
        } else {
            for (event in pendingEvents) {
                throw NullPointerException()
            }
            pendingEvents.clear()
        }
    }
}
