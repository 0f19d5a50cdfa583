package tv.valvoro.ads.listeners

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdsBlockEventBus {
  /**
   * One replayed event plus one buffered slot, as the other buses.
   */
  val _eventFlow = MutableSharedFlow<AdsBlockEvent>(1, 1)
  val eventFlow: SharedFlow<AdsBlockEvent> = _eventFlow.asSharedFlow()

  fun post(event: AdsBlockEvent) {
    GlobalScope.launch {
      _eventFlow.emit(event)
    }
  }
}
