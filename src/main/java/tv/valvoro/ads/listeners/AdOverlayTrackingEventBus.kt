/*
 * Broadcasts overlay tracking events to every collector of eventFlow, which is a read-only view
 * over _eventFlow.
 */
package tv.valvoro.ads.listeners

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdOverlayTrackingEventBus {
  /**
   * Replays the latest event to new collectors and buffers one more before emit suspends.
   */
  val _eventFlow = MutableSharedFlow<AdOverlayTrackingEvent>(1, 1)
  val eventFlow: SharedFlow<AdOverlayTrackingEvent> = _eventFlow.asSharedFlow()

  fun post(event: AdOverlayTrackingEvent) {
    // Emitting in a new coroutine keeps post from suspending its caller.
    GlobalScope.launch {
      _eventFlow.emit(event)
    }
  }
}
