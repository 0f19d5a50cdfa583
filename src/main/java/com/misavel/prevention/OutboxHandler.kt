/*
 * Queued event feature that posts its own StartEvent at construction and handles it by starting
 * the result handler and dispatching the initial events. onPerformWork moves items from
 * pendingItems into resumedItems when session id events are enabled and the region is not flagged
 * bad, asking the counter manager to resume sending for each one. Delivery results are matched by
 * packet meta id against pendingByKey. Events it does not match go to the base class.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

internal class OutboxHandler(
    private val counterManager: EventsCounterManager,
    eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: PreferencesManager2
) : QueuedEventFeature(configManager, eventCommonParametersManager, preferencesManager) {
    /**
     * Keyed by packet meta id, which is the key used to look up delivery results.
     */
    private val pendingByKey = LinkedHashMap<Int, PendingKey>()
    /**
     * Receives the items that onPerformWork moves out of pendingItems.
     */
    private val resumedItems = ArrayList<QueuedItem>()
    private val pendingItems = ArrayList<QueuedItem>()

    /**
     * Start-up work goes through handleEvent because StartEvent is queued on this handler's own
     * outbox rather than run directly.
     */
    init {
        addToOutbox(StartEvent)
    }

    // Carries no data; equality, hashing and text form are unavailable
    class PendingKey {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is PendingKey) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    object StartEvent : Event()

    // Carries no data; equality, hashing and text form are unavailable
    class QueuedItem {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is QueuedItem) throw NullPointerException()
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is StartEvent -> {
                // The result handler is started before the initial events are dispatched.
                resultHandler.addToOutbox(ResultHandlerStart)
                dispatchInitialEvents()
            }

            is MakeEvent -> {
                throw NullPointerException("sessionId")
            }

            is StatusEvent -> {
                for (item in resumedItems) {
                    throw NullPointerException()
                }
            }

            is KfpResultWrapper -> when (val result = event.result) {
                is KfpResult.PacketDelivered -> {
                    if (pendingByKey[result.packet.meta.id] != null) {
                        throw NullPointerException()
                    }
                }

                is KfpResult.PacketNotDelivered -> {
                    if (pendingByKey[result.packet.meta.id] != null) {
                        throw NullPointerException()
                    }
                }

                else -> Unit
            }

            else -> super.handleEvent(event, context)
        }
    }

    /**
     * Runs when the base class asks for work, and decides by config and region what happens to the
     * pending items.
     */
    override fun onPerformWork() {
        if (config.sessionIdEventEnabled) {
            // isBadRegion is nullable, and null counts as not bad, so it takes the else branch.
            if (preferences.isBadRegion == true) {
                for (item in pendingItems) {
                    throw NullPointerException()
                }
            } else {
                for (item in pendingItems) {
                    // The counter manager gets one resume request for each item moved.
                    if (resumedItems.add(item)) {
                        counterManager.addToOutbox(ResumeEventsSending)
                    }
                }
            }
        } else {
            for (item in pendingItems) {
                throw NullPointerException()
            }
        }
        // Clearing after the loops means no pending item is handled by a second pass.
        pendingItems.clear()
    }
}
