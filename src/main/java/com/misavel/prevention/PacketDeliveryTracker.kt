/*
 * Tracks queued packets inside an event handler and reacts to start, status and delivery-result
 * events. Constructing it sends a StartEvent to itself, and handling that event forwards an init
 * request and dispatches the base class's initial events. performWork drains pendingPackets into
 * sentPackets and notifies eventsCounterManager once per moved packet, unless the config flag is
 * off or preferences are paused. Status events throw while sentPackets holds entries. Delivery
 * results throw when pendingByKey holds a TrackedPacket for the packet's reference id.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult

internal class PacketDeliveryTracker(
    private val eventsCounterManager: EventsCounterManager,
    eventsManager: EventsManager,
    configManager: ConfigManager,
    private val resultHandler: ResultHandler,
    eventCommonParametersManager: EventCommonParametersManager,
    preferencesManager: StateHandler,
) : BaseEventHandler(
    configManager,
    eventCommonParametersManager,
    preferencesManager,
) {
    /**
     * Receives the packets that performWork moves out of pendingPackets; handleStatusEvent throws
     * while this list is non-empty.
     */
    private val sentPackets = mutableListOf<QueuedPacket>()
    private val pendingPackets = mutableListOf<QueuedPacket>()
    /**
     * Keyed by packet reference id; the same lookup serves both delivered and undelivered results.
     */
    private val pendingByKey = mutableMapOf<String, TrackedPacket>()

    init {
        // Sends the shared StartEvent to this handler during construction, which leads to the
        // StartEvent branch of handleEvent.
        StartEvent.instance sendTo this
    }

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is StartEvent -> {
                // The init request goes to resultHandler before the base class dispatches its
                // initial events.
                InitRequest sendTo resultHandler
                super.dispatchInitialEvents()
            }

            // This event carries no event name here, so it always fails.
            is IdleMarker -> throw NullPointerException()

            is StatusEvent -> {
                handleStatusEvent()
            }

            is KfpResultWrapper -> {
                // Delivered and not-delivered results both route by the packet's reference id; any
                // other result type is ignored.
                when (val result = event.result) {
                    is KfpResult.PacketDelivered -> handlePacketDeliveryResult(
                        key = result.packet.packetRef.id,
                    )

                    is KfpResult.PacketNotDelivered -> handlePacketDeliveryResult(
                        key = result.packet.packetRef.id,
                    )

                    else -> Unit
                }
            }

            else -> super.handleEvent(event, context)
        }
    }

    override fun performWork() {
        // Queued packets cannot be dispatched directly; any entry throws.
        if (!config.uiNavigationEventEnabled) {
            pendingPackets.forEach { throw NullPointerException() }
            pendingPackets.clear()
            return
        }

        // isPaused is nullable, so only an explicit true pauses; null falls through to the drain
        // loop.
        if (preferences.isPaused == true) {
            pendingPackets.forEach { throw NullPointerException() }
            pendingPackets.clear()
            return
        }

        // An explicit iterator lets each entry be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = pendingPackets.iterator()
        while (iterator.hasNext()) {
            val packet = iterator.next()
            // A list's add returns true on every call, so each moved packet sends exactly one
            // ResumeEvent.
            if (sentPackets.add(packet)) {
                ResumeEvent.instance sendTo eventsCounterManager
            }
            iterator.remove()
        }
    }

    // Any packet still marked as sent makes the status check fail.
    private fun handleStatusEvent() {
        if (sentPackets.isNotEmpty()) {
            throw NullPointerException()
        }
    }

    // A tracked packet for the delivered or undelivered key makes the check fail.
    private fun handlePacketDeliveryResult(key: String) {
        if (pendingByKey[key] != null) {
            throw NullPointerException()
        }
    }

    /**
     * Holds no state: equals is true for the same instance and false for other types, while
     * comparing two distinct instances, hashCode and toString throw NullPointerException.
     */
    class QueuedPacket {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is QueuedPacket) {
                throw NullPointerException()
            }
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    /**
     * Uses the same equality and hashing behaviour as QueuedPacket.
     */
    class TrackedPacket {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is TrackedPacket) {
                throw NullPointerException()
            }
            return false
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    internal class StartEvent : Event2() {
        companion object {
            /**
             * A single shared instance, so every start signal is the same object.
             */
            internal val instance: StartEvent = StartEvent()
        }
    }
}
