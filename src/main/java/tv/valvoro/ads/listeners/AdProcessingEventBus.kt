/*
 * Broadcasts ad processing events to collectors of eventFlow, and post emits each event from a new
 * GlobalScope coroutine rather than from the caller's.
 */
package tv.valvoro.ads.listeners

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdProcessingEventBus {
  /**
   * A replay of one hands the latest event to collectors that subscribe late.
   */
  val _eventFlow = MutableSharedFlow<AdProcessingEvent>(1, 1)
  val eventFlow: SharedFlow<AdProcessingEvent> = _eventFlow.asSharedFlow()

  fun post(event: AdProcessingEvent) {
    GlobalScope.launch {
      _eventFlow.emit(event)
    }
  }
}
