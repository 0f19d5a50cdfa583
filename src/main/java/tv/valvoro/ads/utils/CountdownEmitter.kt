package tv.valvoro.ads.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits a countdown from [start] down to 0, pausing 1 ms after each value. */
class CountdownEmitter(private val start: Long) : suspend (FlowCollector<Long>) -> Unit {
    /**
     * Emits start+1 values, e.g. start=3 gives 3, 2, 1, 0; a negative start emits nothing.
     */
    override suspend fun invoke(collector: FlowCollector<Long>) {
        for (i in start downTo 0) {
            collector.emit(i)
            // The 1 ms delay is a suspension point, so cancelling the collector stops the
            // countdown between values.
            delay(1L)
        }
    }
}
