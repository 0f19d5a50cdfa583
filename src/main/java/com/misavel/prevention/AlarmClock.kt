package com.misavel.prevention

import java.util.concurrent.atomic.AtomicInteger

/**
 * The device check's timer: a component sends it an alarm event and gets a message back once the
 * alarm is due. Each kind of alarm has its own id from [nextId], so a later alarm of the same
 * kind replaces the pending one. DelayedMessageDispatcher does the scheduling.
 */
open class AlarmClock : EventContext() {

    /**
     * An alarm with its id; alarms of one kind share the id.
     */
    open class AlarmEvent(val id: Int) : Event2()

    /** Whether an alarm with this id is pending. */
    open fun contains(id: Int): Boolean = false

    companion object {
        private val ids = AtomicInteger()

        /** A new alarm id, never handed out before in this process. */
        @JvmStatic
        fun nextId(): Int = ids.incrementAndGet()
    }
}
