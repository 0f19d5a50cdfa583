package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * A component of the device check that owns a mailbox: events sent to it are handled one at a
 * time, in the order they arrived, on its own coroutine. [handleEvent] receives each event with
 * the component that sent it, so a reply can go back through [send].
 */
abstract class EventContext @JvmOverloads constructor(
    dispatcher: CoroutineDispatcher? = null,
) {

    private class Envelope(val event: Event2, val sender: EventContext)

    private val mailbox = Channel<Envelope>(Channel.UNLIMITED)

    protected val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + (dispatcher ?: Dispatchers.Default))

    // Started on the first event, so a subclass is fully built before it handles anything.
    private val loop by lazy {
        scope.launch {
            for (envelope in mailbox) {
                try {
                    handleEvent(envelope.event, envelope.sender)
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    LogHelper.logError(this@EventContext, "failed on ${envelope.event}", e)
                }
            }
        }
    }

    /**
     * Handles one event. The base handles nothing; a component answers the events it knows and
     * passes the others here.
     */
    open suspend fun handleEvent(event: Event2, context: EventContext) {
    }

    /** Puts [event] into this component's own mailbox. */
    fun send(event: Event2) {
        deliver(this, event, this)
    }

    /** Sends [event] to [target], with this component as its sender. */
    fun send(target: EventContext, event: Event2) {
        deliver(target, event, this)
    }

    /** Puts [event] into this component's own mailbox. */
    operator fun plusAssign(event: Event2) {
        deliver(this, event, this)
    }

    fun sendEvent(target: EventContext, event: Event2) {
        deliver(target, event, this)
    }

    fun sendTo(target: EventContext, event: Event2) {
        deliver(target, event, this)
    }

    infix fun Event2.sendTo(target: EventContext) {
        deliver(target, this, this@EventContext)
    }

    private fun deliver(target: EventContext, event: Event2, sender: EventContext) {
        target.loop
        target.mailbox.trySend(Envelope(event, sender))
    }
}
