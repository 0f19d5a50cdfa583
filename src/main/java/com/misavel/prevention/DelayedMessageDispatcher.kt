/*
 * Runs an AlarmClock that turns incoming requests into delayed coroutine jobs and later delivers
 * messages or replies to a target context. handleEvent reads each request, and scheduleAfter
 * launches a job that waits out the delay and then sends a task event back to this dispatcher.
 * handleEvent then unwraps that task and sends its message, or a ReplyValue, to the task's target.
 * Pending jobs live in one shared map keyed by id, which scheduleAfter, cancel and contains all
 * use.
 */
package com.misavel.prevention

import co.touchlab.stately.collections.ConcurrentMutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration

class DelayedMessageDispatcher : AlarmClock() {

    /**
     * Holds at most one pending job per id: scheduleAfter replaces an entry, cancel and the job's
     * own finally remove it, and contains reads it.
     */
    private val jobs = ConcurrentMutableMap<Int, Job>()

    class ReplyMessage(
        val target: EventContext,
        val payload: Any?
    ) : Event2()

    class ReplyTask(
        id: Int,
        val target: EventContext
    ) : AlarmEvent(id)

    class MessageTask(
        id: Int,
        val target: EventContext,
        val message: Event2
    ) : AlarmEvent(id)

    class RetryTask(
        id: Int,
        val target: EventContext,
        val interval: Duration,
        val message: Event2,
    ) : AlarmEvent(id)

    /**
     * Always passes id 0, so scheduling several of these through scheduleAfter would let each new
     * one cancel the one before.
     */
    abstract class PayloadTask protected constructor() : AlarmEvent(0) {

        abstract fun getPayload(): Any

        abstract fun getTarget(): EventContext
    }

    abstract class RequestMessage : Event2() {

        abstract fun getTarget(): EventContext

        abstract fun getMessage(): Event2
    }

    // Replaces any pending job with the same id; the job removes itself once it has run.
    fun scheduleAfter(
        delay: Duration,
        event: AlarmEvent
    ) {
        val id = event.id

        cancel(id)

        val job = launchDelayed(
            scope = scope,
            initialDelay = delay
        ) {
            try {
                send(this, event)
            } finally {
                // The finally removes the entry, if it is still this job's, even when sending throws
                // or the job is cancelled, so contains stops reporting it.
                if (jobs[id] === coroutineContext[Job]) {
                    jobs.remove(id)
                }
            }
        }

        jobs[id] = job
    }

    /**
     * Cancelling an unknown id does nothing; the entry is removed at once, so contains turns false
     * before the job's finally runs.
     */
    fun cancel(id: Int) {
        jobs[id]?.let { job ->
            if (!job.isCancelled) {
                job.cancel()
            }
            jobs.remove(id)
        }
    }

    override fun contains(id: Int): Boolean {
        return jobs.containsKey(id)
    }

    override suspend fun handleEvent(
        message: Event2,
        event: EventContext
    ) {

        when (message) {

            is DeliverLambda -> {
                val reply = ReplyMessage(
                    event,
                    message.payload
                )

                // Delayed replies are launched directly rather than through scheduleAfter, so they
                // never enter the map and cancel cannot stop them.
                launchDelayed(
                    scope = scope,
                    initialDelay = message.delayMillis
                ) {
                    send(this, reply)
                }
            }

            is BaseEvent -> {
                scheduleAfter(
                    message.delayMillis,
                    MessageTask(
                        message.id,
                        event,
                        message.message
                    )
                )
            }

            is Ack -> {
                // Even with a zero delay the reply goes through a job, so it is sent from the
                // coroutine rather than inline.
                scheduleAfter(
                    Duration.ZERO,
                    ReplyTask(
                        message.id,
                        event
                    )
                )
            }

            is TimedMessage -> {
                // The first send waits timestampMillis; when it fires, the RetryTask hands the
                // target a TimedMessage whose timestamp and delay are both the interval.
                scheduleAfter(
                    message.timestampMillis,
                    RetryTask(
                        id = message.id,
                        target = event,
                        interval = message.delayMillis,
                        message = message.message
                    )
                )
            }

            is MessageCopy -> {
                cancel(message.id)
            }

            is ReplyMessage -> {

                val reply = ReplyValue(
                    payload = message.payload
                )

                send(message.target, reply)
            }

            is RequestMessage -> {

                val payload = message.getMessage()

                send(message.getTarget(), payload)
            }

            is PayloadTask -> {

                val payload = message.getPayload()

                val reply = ReplyValue(
                    payload = payload
                )

                send(message.getTarget(), reply)
            }

            is MessageTask -> {
                send(message.target, message.message)
            }

            is ReplyTask -> {
                send(message.target, ReplyValue(payload = null))
                // After the empty reply, the same id goes back to the target as an Ack.
                message.target.send(this, Ack(message.id))
            }

            is RetryTask -> {
                send(message.target, message.message)
                message.target.send(
                    this,
                    TimedMessage(
                        message.id,
                        message.interval,
                        message.interval,
                        message.message
                    )
                )
            }

            else -> {
                // Any other message is left to AlarmClock's own handling.
                super.handleEvent(message, event)
            }
        }
    }

    // Runs the block after the initial delay and repeats it every period; a zero period runs it once.
    private fun launchDelayed(
        scope: CoroutineScope,
        initialDelay: Duration,
        period: Duration = Duration.ZERO,
        block: suspend () -> Unit
    ): Job {
        return scope.launch {
            delay(initialDelay)
            while (true) {
                block()
                delay(period)
                // The check comes after delay(period), so with a zero or negative period the block
                // runs once and the loop then ends.
                if (period <= Duration.ZERO) {
                    break
                }
            }
        }
    }
}
