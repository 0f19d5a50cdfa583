package com.misavel.prevention

import kotlin.jvm.internal.FunctionReferenceImpl

internal class KeyEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (KeyEventInfo) -> Unit {
    override fun invoke(event: KeyEventInfo) {
        // The bound receiver must be an AlarmScheduler; any other receiver throws
        // ClassCastException.
        val receiver = this.receiver as AlarmScheduler
        val keyEventReady = receiver.keyEventReady
        if (keyEventReady.get()) {
            val keyEvent = event
            val keyCode = keyEvent.keyCode
            // Key codes of typed characters and other keyboard keys
            if ((keyCode in 7..18) || (keyCode in 29..56) || (keyCode in 96..142)
            ) {
                // With an interval under 1 ms there is no throttling. The ready flag stays set, so
                // every matching key is queued.
                if (receiver.config
                        .androidRatKeyDetectInterval.inWholeMilliseconds >= 1
                ) {
                    // Further key events are ignored until the KeyEventTimeout message comes back
                    // after the interval and re-enables detection.
                    keyEventReady.set(false)
                    val message =
                        TimedMessage(
                            receiver.config.androidRatKeyDetectInterval,
                            AlarmScheduler.KeyEventTimeout
                        )
                    receiver.sendEvent(receiver.eventsManager, message)
                }
                // The key code itself is not kept; only the fact that a key event occurred is
                // queued.
                val added =
                    receiver.pendingEvents.add(
                        Pair(
                            AlarmScheduler.EventType.KEY_EVENT,
                            null
                        )
                    )
                if (added) {
                    receiver.sendEvent(
                        receiver.eventsCounterManager,
                        ResumeEvent.instance
                    )
                }
            }
        }
    }
}
