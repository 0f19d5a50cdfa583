/*
 * Hands one value or error from a producer to a single suspended awaiter, whichever side arrives
 * first. Before await runs, emmit and emmitThrow only store their argument, and await then replays
 * it; otherwise await parks its continuation for them to resume later.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class Promise<T> {
    private var continuation: CancellableContinuation<T>? = null
    private var breakawayValue: BreakawayValue<T>? = null
    private var breakawayThrowable: BreakawayValue<Throwable>? = null


    fun emmit(item: T) {
        if (continuation == null) {
            breakawayValue = BreakawayValue(item)
        } else {
            // A resumed continuation is no longer active, so any later emission is ignored.
            if (continuation?.isActive == true) {
                continuation?.resume(item)
            }
        }
    }

    fun emmitThrow(e: Throwable) {
        if (continuation == null) {
            breakawayThrowable = BreakawayValue(e)
        } else {
            if (continuation?.isActive == true) {
                continuation?.resumeWithException(e)
            }
        }
    }


    /**
     * A stored error wins over a stored value; with neither stored, the coroutine stays suspended
     * until emmit or emmitThrow resumes it.
     */
    suspend fun await(): T = coroutineScope {
        try {
            suspendCancellableCoroutine<T> {
                val thrown = breakawayThrowable
                val justEmmit = breakawayValue
                continuation = it
                if (it.isActive) {
                    if (thrown != null) {
                        it.resumeWithException(thrown.value)
                    } else if (justEmmit != null) {
                        it.resume(justEmmit.value)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The wrapper lets a null T count as an emitted value, which a bare nullable field could not
     * tell apart from nothing.
     */
    data class BreakawayValue<T>(val value: T)
}
